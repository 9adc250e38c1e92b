package com.telsalia.bigpay.ui.main.nearby

import bo.Friend

import mvp.ViewCallbacks

/**
 * View side of the nearby screen, implemented by FindFriendsNearbyActivity and attached to the
 * presenter from onStart until onStop. In updateNearbyState, isEnabled decides first, then a
 * positive friendsCount, then isLonely. For example, enabled with zero friends and not lonely
 * shows the searching radar.
 */
interface FindFriendsNearbyViewCallbacks : ViewCallbacks {
    /**
     * Adds a friend to the nearby friends list.
     */
    fun addFriend(friend: Friend)

    /**
     * Removes a friend from the nearby friends list.
     */
    fun removeFriend(friend: Friend)

    /**
     * Clears all friends from the nearby friends list.
     */
    fun clearFriendList()

    /**
     * Opens the nearby info.
     */
    fun openNearbyInfo()

    /**
     * Animates the screen out after a friend is selected.
     *
     * Slides the root layout down and notifies the presenter of the selection when done.
     *
     * @param friend Selected friend object
     */
    fun animateFriendSelection(friend: Friend)

    /**
     * Resets the selected friend's view.
     *
     * Clears the selection of the selected friend's view and moves the root layout back to its position.
     *
     */
    fun resetFriendView()

    /**
     * Updates the UI based on nearby feature enabled state and friends availability.
     *
     * @param isEnabled Whether nearby feature is enabled
     * @param friendsCount Number of nearby friends found
     * @param isLonely Whether no friends are in the immediate vicinity at this moment
     */
    fun updateNearbyState(isEnabled: Boolean, friendsCount: Int, isLonely: Boolean)

    /**
     * Displays message indicating feature is disabled.
     *
     */
    fun showFeatureDisabledMessage()

    /**
     * Shows an unknown card status error.
     *
     */
    fun showCardStatusError()

    /**
     * Shows app connectivity error
     *
     */
    fun showConnectionError()

    /**
     * Clears the radar animation
     */
    fun clearAnimation()
}
