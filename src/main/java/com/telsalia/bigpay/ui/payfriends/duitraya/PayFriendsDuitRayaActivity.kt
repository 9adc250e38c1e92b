/*
 * Shows the pay-friends list for the DUIT_RAYA event: a FriendsFragment in PAY_FRIEND mode under a
 * titled toolbar, with no search bar. The fragment is first looked up by its tag. After the
 * activity is recreated, the instance the fragment manager restored is reused, and setupFragment
 * skips the add when that instance is already attached. This keeps a second copy from stacking in
 * the container. Its visibility hint is set true in onResume and false in onPause.
 */
package com.telsalia.bigpay.ui.payfriends.duitraya

import android.os.Bundle
import com.telsalia.bigpay.R
import com.telsalia.bigpay.model.network.models.CurrentEvent
import com.telsalia.bigpay.ui.recipients.friends.FriendsFragment
import com.telsalia.bigpay.ui.recipients.friends.FriendsMode
import di.ActivityComponent
import payfriendsmvp.PayFriendsPresenter
import base.BaseActivity3
import javax.inject.Inject
import toolbar.setup

class PayFriendsDuitRayaActivity : BaseActivity3() {

    companion object Launcher

    @Inject
    lateinit var presenter: PayFriendsPresenter

    private val fragment: FriendsFragment by lazy {
        supportFragmentManager.findFragmentByTag("FriendsFragmentPaymentsScreen") as? FriendsFragment
                ?: FriendsFragment.newInstance(this, FriendsMode.PAY_FRIEND, CurrentEvent.DUIT_RAYA)
    }

    override val isLiquidNavigationEnabled: Boolean
        get() = false

    override fun getScreenName(): String = "Pay Friends Duit Raya"

    private fun setupToolbar() {
        val title = getString(R.string.pay_duit_raya_screen_title)
        setup(title, allowIconColor = true)
    }

    private fun setupFragment() {
        if (fragment.isAdded) return
        supportFragmentManager.beginTransaction()
                .add(R.id.friendsFragmentContainer, fragment, "FriendsFragmentPaymentsScreen")
                .commit()
    }

    override fun inject(component: ActivityComponent) {
        component.injectPayFriendsDuitRaya(this)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_pay_friends)
        setupToolbar()
        setupFragment()
    }

    override fun onPause() {
        super.onPause()
        fragment.userVisibleHint = false
    }

    override fun onResume() {
        super.onResume()
        fragment.userVisibleHint = true
    }

}
