package amend

/** The screen hosting the amend page: it takes the bill once the user has set each friend's share. */
interface FriendSelectionListener {
    fun onAmendModel(model: AmendModel)
}
