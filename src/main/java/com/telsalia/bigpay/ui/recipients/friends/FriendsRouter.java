/*
 * Navigation for a friends screen: opening a recipient's details, going back, adding a friend, and
 * showing the full or recent list of Friend items.
 */
package com.telsalia.bigpay.ui.recipients.friends;

import bo.Friend;
import contacts.Recipient;

import java.util.List;

import mvp.BaseRouter;

interface FriendsRouter extends BaseRouter {
    void openFriendDetail(Recipient recipient);

    void goBack();

    void goToAddFriend();

    void showFriendsList(List<Friend> friendList);

    void showRecentList(List<Friend> friendList);
}
