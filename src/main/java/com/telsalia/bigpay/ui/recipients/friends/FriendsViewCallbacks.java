/*
 * View contract for a friends screen, on top of NetworkView: paired show and hide calls for
 * loading, search, no-results and empty states. It renders added friends as Friend objects and
 * suggestions and recents as Recipient objects, and marks one recipient as selected.
 */
package com.telsalia.bigpay.ui.recipients.friends;

import bo.Friend;
import contacts.Recipient;

import com.telsalia.bigpay.ui.errorhandling.NetworkView;

import java.util.List;

interface FriendsViewCallbacks extends NetworkView {
    void showLoading();

    void hideLoading();

    void hideRefresh();

    void showSearch();

    void hideSearch();

    void showNoResults();

    void hideNoResults();

    void showContactsPermission();

    void clearSearch();

    void showFriends(List<Friend> addedFriends);

    void showSuggestions(List<Recipient> suggestedFriend);

    void showRecentContacts(List<Recipient> friends);

    void hideEmptyState();

    void showEmptyState();

    void showFriendSelected(Recipient friend);
}
