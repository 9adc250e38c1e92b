/*
 * Hosts the pay-friends screen: a FriendsFragment in PAY_FRIEND mode, a toolbar with a search
 * action, and a search bar that takes the toolbar's place while searching. Toolbar clicks and the
 * search back button go to PayFriendsPresenter. The presenter answers through setSearchMode,
 * setSearchMenuVisible and the keyboard methods. It is attached in onResume and detached in
 * onPause, so it drives the view only while the screen is in the foreground. An optional
 * CurrentEvent passed at launch is read once from the intent and handed to the fragment.
 */
package com.telsalia.bigpay.ui.payfriends

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.Menu
import android.view.MenuItem
import android.view.View
import androidx.core.view.children
import com.telsalia.bigpay.R
import com.telsalia.bigpay.model.network.models.CurrentEvent
import com.telsalia.bigpay.ui.recipients.friends.FriendsFragment
import com.telsalia.bigpay.ui.recipients.friends.FriendsMode
import di.ActivityComponent
import analytics.ButtonLabel
import payfriendsmvp.PayFriendsPresenter
import payfriendsmvp.PayFriendsSearchView
import base.BaseActivity3
import javax.inject.Inject
import kotlinx.android.synthetic.main.activity_pay_friends.*
import pv.KeyboardUtils
import pv.bind
import toolbar.setup
import navigation.Navigator

class PayFriendsActivity : BaseActivity3(), PayFriendsViewCallbacks, PayFriendsRouter, PayFriendsSearchView {

    /**
     * start opens the screen with no event, while startWithEvent stores the event as a
     * serializable extra under SPECIAL_EVENT_KEY, which specialEvent reads back.
     */
    companion object Launcher {
        private const val SPECIAL_EVENT_KEY = "special_event_key"

        fun start(context: Context) {
            val intent = Intent(context, PayFriendsActivity::class.java)
            context.startActivity(intent)
        }

        fun startWithEvent(context: Context, deviceCurrentMode: CurrentEvent) {
            val intent = Intent(context, PayFriendsActivity::class.java)
            intent.putExtra(SPECIAL_EVENT_KEY, deviceCurrentMode)
            context.startActivity(intent)
        }
    }

    @Inject
    lateinit var presenter: PayFriendsPresenter

    /**
     * Built on first use from specialEvent, so the launch intent must already be set; the lazy
     * delegate makes the instance committed to the container the same one given the search field.
     */
    private val fragment: FriendsFragment by lazy {
        FriendsFragment.newInstance(this, FriendsMode.PAY_FRIEND, specialEvent)
    }

    /**
     * Null when the screen was opened with start, since no extra is present then.
     */
    private val specialEvent: CurrentEvent? by lazy {
        intent.getSerializableExtra(SPECIAL_EVENT_KEY) as CurrentEvent?
    }

    override val isLiquidNavigationEnabled: Boolean
        get() = false

    private var menu: Menu? = null

    override fun getScreenName(): String = "Pay Friends"

    private fun setupToolbar() {
        val title = getString(R.string.friends_screen_title)
        setup(title, allowIconColor = false)
    }

    private fun setupFragment() {
        supportFragmentManager.beginTransaction()
                .replace(R.id.friendsFragmentContainer, fragment, "FriendsFragmentPaymentsScreen")
                .commit()

        fragment.bindSearch(searchEditText, searchClearButton)
    }

    private fun setupSearch() {
        searchEditText.hint = getString(R.string.search_contact)
        searchBackButton.bind(ButtonLabel.CLOSE) { presenter.onBackClicked() }
    }

    override fun inject(component: ActivityComponent) {
        component.injectPayFriends(this)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_pay_friends)
        setupToolbar()
        setupSearch()
        setupFragment()
    }

    //region Search Mode

    override fun onCreateOptionsMenu(menu: Menu): Boolean {
        menu.add(0, R.id.searchButton, 0, R.string.search_label)
                .setIcon(R.drawable.ic_search_dark)
                .setShowAsAction(MenuItem.SHOW_AS_ACTION_ALWAYS)
        // Kept so setSearchMenuVisible can find the search item later; until this runs, that
        // method does nothing.
        this.menu = menu
        return true
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        val id = item.itemId
        if (id == R.id.searchButton) {
            presenter.onSearchClicked()
            return true
        }
        return super.onOptionsItemSelected(item)
    }

    override fun setSearchMenuVisible(visible: Boolean) {
        menu?.children
                ?.firstOrNull { it.itemId == R.id.searchButton }
                ?.apply {
                    this.isVisible = visible
                    onPrepareOptionsMenu(menu)
                }
    }


    override fun setSearchMode(searchMode: Boolean) {
        // INVISIBLE rather than GONE keeps each hidden view's space, so the two bars swap in
        // place; leaving search mode also tells the fragment to close its search on the field.
        toolbar.visibility = if (!searchMode) View.VISIBLE else View.INVISIBLE
        paymentsSearchLayout.visibility = if (!searchMode) View.INVISIBLE else View.VISIBLE

        if (!searchMode) {
            fragment.onSearchClosed(searchEditText)
        }
    }

    override fun showKeyboard() = KeyboardUtils.showKeyboard(searchEditText)

    override fun hideKeyboard() = KeyboardUtils.hideKeyboard(searchEditText)

    override fun trackScreenView() {
        Navigator.trackScreen(this)
        Navigator.trackScreenView(this)
    }

    //endregion

    override fun onPause() {
        super.onPause()
        // Detaching here and reattaching in onResume means presenter calls only reach a resumed
        // screen, and the fragment's visibility hint follows the same pair.
        presenter?.detachView(this)
        presenter?.detachRouter(this)
        fragment.userVisibleHint = false
    }

    override fun onResume() {
        super.onResume()
        presenter?.attachView(this)
        presenter?.attachRouter(this)
        fragment.userVisibleHint = true
    }

}
