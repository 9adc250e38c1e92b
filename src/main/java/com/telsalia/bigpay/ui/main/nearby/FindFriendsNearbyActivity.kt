package com.telsalia.bigpay.ui.main.nearby

import android.Manifest
import android.animation.Animator
import android.animation.ObjectAnimator
import android.app.Activity
import android.content.ActivityNotFoundException
import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.View
import android.view.animation.AnimationUtils

import androidx.appcompat.widget.Toolbar
import androidx.recyclerview.widget.LinearLayoutManager

import com.telsalia.bigpay.R
import com.telsalia.bigpay.ui.payment.p2p.P2PActivity

import bo.Friend

import permissions.ActivityContext

import analytics.AppNavigator
import analytics.ButtonLabel

import base.BaseActivity2

import di.ActivityComponent

import javax.inject.Inject

import kotlinx.android.synthetic.main.activity_find_friends_nearby.*

import nearbyfriends.FindFriendsNearbyPresenter
import nearbyfriends.FriendNearbyAdapter

import friendlist.FriendViewHolder

import pv.KeyboardUtils
import pv.bind

import utils.DialogHelper
import sv.Navigator
import utils.PermissionType

import tv.AnimatorUtils

import logging.Logger2

/**
 * Activity for finding and displaying nearby friends.
 *
 * This activity provides functionality to:
 * - Search for nearby friends
 * - Handle location permissions and nearby service status
 * - Navigate to payment with selected friends
 *
 * The activity follows the MVP pattern with:
 * - View: FindFriendsNearbyViewCallbacks interface
 * - Presenter: FindFriendsNearbyPresenter class
 * - Router: FindFriendsNearbyRouter interface
 *
 * @property presenter Presenter instance for business logic
 * @property appNavigator Navigator for screen transitions
 * @property friendNearbyAdapter Adapter for displaying nearby friends
 *
 */
class FindFriendsNearbyActivity : BaseActivity2(), FindFriendsNearbyViewCallbacks, FindFriendsNearbyRouter {

    @Inject
    lateinit var presenter: FindFriendsNearbyPresenter

    @Inject
    lateinit var appNavigator: AppNavigator

    // The screen asks its permissions itself: the graph has no screen of its own to hand out.
    private val rxPermission by lazy { ActivityContext(this) }

    private lateinit var friendNearbyAdapter: FriendNearbyAdapter

    companion object {
        /**
         * Starts the FindFriendsNearbyActivity.
         *
         * @param context Context to start the activity from
         */
        fun start(context: Context) {
            context.startActivity(Intent(context, FindFriendsNearbyActivity::class.java))
        }
    }

    fun isSwipeBackEnabled(): Boolean = false

    override fun injectComponent(component: ActivityComponent) {
        component.inject(this)
    }

    override fun getScreenName(): String = "Find Friends Nearby"

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Replaces the default window transition with a fade on entry.
        overridePendingTransition(android.R.anim.fade_in, android.R.anim.fade_out)
        setContentView(R.layout.activity_find_friends_nearby)
        setupToolbar()
        setupViews()
        requestLocationPermission()
    }

    override fun onStart() {
        super.onStart()
        Navigator.registerScreen(this)
        // Both state layouts start hidden, so nothing shows until updateNearbyState picks one.
        resultLayout.visibility = View.GONE
        searchingFriendsLayout.visibility = View.GONE
        // The layouts are reset before attaching, so a state pushed on attach is not hidden again.
        presenter.attachView(this)
        presenter.attachRouter(this)
    }

    override fun onStop() {
        super.onStop()
        presenter.detachView(this)
        presenter.detachRouter(this)
        // Restores the row and the slid-out root layout, so returning from payment shows the list
        // in place.
        resetFriendView()
    }

    override fun onDestroy() {
        presenter.disableNearby()
        super.onDestroy()
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // Only request code 111 with RESULT_OK counts as a grant. Any other code, or a cancelled
        // result, leaves the presenter untouched.
        if (requestCode == 111 && resultCode == Activity.RESULT_OK) {
            presenter.onPermissionGranted()
        }
    }

    /**
     * Configures the toolbar.
     *
     * Sets up:
     * - Custom close icon
     * - Home navigation button
     */
    private fun setupToolbar() {
        // The id comes from another package's R class, so the toolbar in
        // activity_find_friends_nearby must carry that same id.
        val toolbar = findViewById<Toolbar>(com.ixsafen.android.sdk.capture.base.R.id.toolbar)
        with(toolbar) {
            setNavigationIcon(R.drawable.ic_close_dark)
            setSupportActionBar(toolbar)
            setHomeButtonEnabled(true)
        }
    }

    /**
     * Initializes the RecyclerView and adapter for displaying nearby friends.
     *
     * Sets up:
     * - Linear layout manager
     * - Friend nearby adapter
     * - Enable nearby button click handler
     */
    private fun setupViews() {
        // Uses the injected presenter, so injection must already have run. Reading an unset
        // lateinit property throws UninitializedPropertyAccessException.
        friendNearbyAdapter = FriendNearbyAdapter(presenter)
        with(rvFriends) {
            layoutManager = LinearLayoutManager(this@FindFriendsNearbyActivity)
            adapter = friendNearbyAdapter
        }

        btnEnableNearby.bind(ButtonLabel.ENABLE_NEARBY) { presenter.enableNearby() }
    }

    /**
     * Requests location permission and handles the permission result.
     *
     * Handles the following cases:
     * - Permission denied: finishes the activity
     * - Any result: records it for the location permission and logs it
     * - Error occurred: logs error
     */
    private fun requestLocationPermission() {
        rxPermission.request(Manifest.permission.ACCESS_FINE_LOCATION).subscribe(
                { granted ->
                    if (!granted) finish()
                    DialogHelper.showPermissionResult(this, PermissionType.LOCATION, granted)
                    Logger2.logger.info("Location permissions %s", if (!granted) "denied" else "granted")
                },
                {
                    // On error the activity stays open and nothing is shown to the user.
                    Logger2.logger.error(it, "Failed to request location permissions")
                }
        )
    }

    override fun openPaymentWithFriend(friend: Friend) {
        P2PActivity.start(this, presenter.contactOf(friend))
    }

    override fun addFriend(friend: Friend) {
        friendNearbyAdapter.add(item = friend)
    }

    override fun removeFriend(friend: Friend) {
        friendNearbyAdapter.remove(item = friend)
    }

    override fun clearFriendList() {
        friendNearbyAdapter.clear()
    }

    /**
     * Opens the Google Play Services discovery settings for nearby service configuration.
     *
     * Shows error message if the settings screen is not available.
     */
    override fun openDiscoverySettings() {
        // Devices with no handler for this settings action throw ActivityNotFoundException. A
        // snackbar is shown instead.
        try {
            val intent = Intent("com.google.android.gms.settings.DISCOVERY")
            startActivity(intent)
        } catch (e: ActivityNotFoundException) {
            KeyboardUtils.showSnackBar(root = contentLayout, message = resources.getString(R.string.error_can_not_start_nearby_service))
        }
    }

    override fun openNearbyInfo() {
        Navigator.openNearbyInfo(this)
    }

    override fun animateFriendSelection(friend: Friend) {
        with(createExitTransitionAnimator()) {
            // Android calls onAnimationEnd after onAnimationCancel too, so a cancelled slide still
            // reports the selection.
            addListener(
                    object : Animator.AnimatorListener {
                        override fun onAnimationEnd(animation: Animator) {
                            presenter.onFriendSelected(friend)
                        }

                        override fun onAnimationCancel(animation: Animator) {
                        }

                        override fun onAnimationRepeat(animation: Animator) {
                        }

                        override fun onAnimationStart(animation: Animator) {
                        }
                    }
            )
            start()
        }
    }

    override fun showFeatureDisabledMessage() {
        KeyboardUtils.showSnackBar(root = contentLayout, message = resources.getString(R.string.this_feature_is_disabled_for_now))
    }

    override fun showConnectionError() {
        KeyboardUtils.showSnackBar(root = contentLayout, message = resources.getString(R.string.error_check_connection))
    }

    override fun showCardStatusError() {
        KeyboardUtils.showSnackBar(root = rootLayout, message = resources.getString(R.string.error_card_status_unknown))
    }

    override fun updateNearbyState(enabled: Boolean, count: Int, lonely: Boolean) {
        // Disabled outranks everything, and a positive count outranks lonely. Example: enabled,
        // count 0, lonely false shows searching; enabled, count 2, lonely true shows results.
        if (enabled) {
            if (count > 0) {
                showResults()
            } else if (lonely) {
                showNoFriendsFound()
            } else {
                showSearching()
            }
        } else {
            showNearbyDisabled()
        }
    }

    /**
     * Displays the nearby disabled state in the UI.
     *
     * Shows the following elements:
     * - Nearby icon
     * - Disable service message
     * - Enable nearby button
     *
     * Hides the following elements:
     * - Searching icon
     */
    private fun showNearbyDisabled() {
        searchingFriendsLayout.visibility = View.VISIBLE
        resultLayout.visibility = View.GONE

        tvNearbyTitle.text = getString(R.string.nearby_title_disable)
        tvNearbyMessage.text = getString(R.string.nearby_message_disable)

        btnEnableNearby.visibility = View.VISIBLE
        nearbyIcon.visibility = View.VISIBLE
        searchingIcon.visibility = View.GONE
        // Stops the radar rotation that showSearching may have started.
        ivRadar.clearAnimation()
    }

    override fun clearAnimation() {
        ivRadar.clearAnimation()
    }

    /**
     * Displays the searching state with animated radar animation.
     *
     * Shows the following elements:
     * - Searching icon with animation
     * - Searching message
     *
     * Hides the following elements:
     * - Nearby icon
     * - Enable nearby button
     */
    private fun showSearching() {
        searchingFriendsLayout.visibility = View.VISIBLE
        resultLayout.visibility = View.GONE

        tvNearbyTitle.text = getString(R.string.nearby_title_enable)
        tvNearbyMessage.text = getString(R.string.nearby_message_enable)

        btnEnableNearby.visibility = View.GONE
        nearbyIcon.visibility = View.GONE
        searchingIcon.visibility = View.VISIBLE

        // A new rotation is loaded on each call. startAnimation replaces any running one rather
        // than stacking.
        val rotation = AnimationUtils.loadAnimation(this, R.anim.rotate)
        ivRadar.startAnimation(rotation)
    }

    /**
     * Displays the results state when nearby friends are found.
     *
     * Shows the following elements:
     * - Result layout with nearby friends.
     *
     * Hides the following elements:
     * - Searching layout
     */
    private fun showResults() {
        resultLayout.visibility = View.VISIBLE
        searchingFriendsLayout.visibility = View.GONE
    }

    /**
     * Displays the no friends found state when no nearby friends are available.
     *
     * Shows the following elements:
     * - No friends found message
     *
     * Hides the following elements:
     * - Enable nearby button
     * - Result layout
     */
    private fun showNoFriendsFound() {
        // Leaves the icons and radar animation as the previous state set them.
        tvNearbyTitle.text = getString(R.string.nearby_title_lonely)
        tvNearbyMessage.text = getString(R.string.nearby_message_lonely)

        searchingFriendsLayout.visibility = View.VISIBLE
        resultLayout.visibility = View.GONE

        btnEnableNearby.visibility = View.GONE
    }

    override fun resetFriendView() {
        // Nothing happens when there is no selection. The view holder is null for rows not laid
        // out, and those are skipped.
        friendNearbyAdapter.selectedPosition()?.let { currentIndex ->
            (rvFriends.findViewHolderForAdapterPosition(currentIndex) as? FriendViewHolder)?.clearSelection()
        }
        // Undoes the downward slide from createExitTransitionAnimator.
        rootLayout.y = 0f
    }

    private fun createExitTransitionAnimator(): ObjectAnimator {
        // Slides down by the layout's own height. For example, a 1920 px tall layout moves from 0
        // to 1920 and leaves its area entirely. A height of 0 before layout means no movement.
        return ObjectAnimator.ofFloat(rootLayout, "translationY", 0f, rootLayout.height.toFloat()).apply {
            AnimatorUtils.applyInterpolator(this)
        }
    }
}
