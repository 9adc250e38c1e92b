package payfriendsmvp

/** A friends screen with a search item in its toolbar menu. */
interface PayFriendsSearchView {

    /** Shows or hides the toolbar's search item. */
    fun setSearchMenuVisible(visible: Boolean)
}
