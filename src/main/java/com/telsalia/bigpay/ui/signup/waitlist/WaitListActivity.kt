/*
 * Collects a name and email to join a wait list, or shows that the user is already on it; an
 * injected presenter chooses which panel is visible. The phone number and mode are read lazily
 * from the intent and passed to the presenter in onCreate. The presenter is attached in onStart
 * and detached in onStop, so it only reaches the view while the screen is visible. Both fields are
 * validated locally before presenter.submitWaitList is called. submitRequest reads the fields
 * again and sends them with the phone number through ProfileManager.
 */
package com.telsalia.bigpay.ui.signup.waitlist

import android.content.Context
import android.content.Intent
import android.os.Bundle
import appbar.setup
import com.telsalia.bigpay.R
import com.telsalia.bigpay.ui.intro.IntroActivity
import com.telsalia.bigpay.widgets.EmailFieldRule
import com.telsalia.bigpay.widgets.EmptyFieldRule
import base.BaseActivity
import di.ActivityComponent
import extensions.visible
import javax.inject.Inject
import kotlinx.android.synthetic.main.activity_wait_list.*
import account.ProfileManager
import pv.KeyboardUtils
import pv.bindClick
import validation.EmailValidator
import waitinglist.WaitListPresenter

class WaitListActivity :
    BaseActivity(),
    WaitListRouter,
    WaitListViewCallbacks {

    override fun getScreenName() = "WaitList"

    @Inject
    lateinit var presenter: WaitListPresenter

    @Inject
    lateinit var emailValidator: EmailValidator

    /**
     * The intent is read lazily, on first use in onCreate; without the extra the mode is
     * MODE_WAIT_LIST (0).
     */
    private val mode: Int by lazy {
        intent.getIntExtra(KEY_MODE, MODE_WAIT_LIST)
    }
    private val phoneNumber: String by lazy {
        // The !! throws if the activity was started without a phone number; start() always puts
        // one.
        intent.getStringExtra(KEY_PHONE_NUMBER)!!
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_wait_list)
        setup(shouldLockOrientation = true)
        setupForm()
        // Both values reach the presenter before onStart attaches the view.
        presenter.setPhoneNumber(phoneNumber)
        presenter.setMode(mode)
    }

    /**
     * Attach and subscribe run again every time the screen becomes visible, paired with detach and
     * unsubscribe in onStop.
     */
    override fun onStart() {
        super.onStart()
        presenter.attachView(this)
        presenter.subscribe(this)
    }

    override fun onStop() {
        super.onStop()
        presenter.detachView(this)
        presenter.unsubscribe(this)
    }

    override fun inject(component: ActivityComponent) {
        component.inject(this)
    }

    override fun showAddForm() {
        // The two panels are mutually exclusive; each show method turns one on and the other off.
        addToWaitListView.visible(true)
        alreadyInWaitList.visible(false)
    }

    override fun showAlreadyInWaitList() {
        addToWaitListView.visible(false)
        alreadyInWaitList.visible(true)
    }

    override fun navigateToIntro() {
        IntroActivity.start(this)
        // Finishing removes this screen, so back from the intro does not return to the wait list.
        finish()
    }

    override fun submitRequest() {
        // The text is read again at call time rather than taken from the values passed to
        // submitWaitList.
        val name = etName.text.toString()
        val email = etEmail.text.toString()
        ProfileManager.requestWaitList(this, name, phoneNumber, email)
    }

    private fun setupForm() {
        etName.apply {
            addValidator(EmptyFieldRule(err = getString(R.string.invalid_user_preferred_name_length)))
        }
        etEmail.apply {
            addValidator(EmailFieldRule(emailValidator, getString(R.string.invalid_user_email)))
        }
        btnNotifyMe.bindClick {
            // The keyboard is hidden first, even when validation then fails.
            KeyboardUtils.hideKeyboard(etEmail)

            // Any invalid field stops the submission.
            if (!validateInputs()) return@bindClick

            presenter.submitWaitList(
                etName.text.toString(),
                etEmail.text.toString()
            )
        }
        btnAwesome.bindClick {
            presenter.onAwesomeClicked()
        }
    }

    // Non-short-circuit so both fields show their errors
    private fun validateInputs(): Boolean =
        etEmail.isValid and
            etName.isValid

    companion object {
        /**
         * Public so callers can pass it to start(); it is also the default when the intent has no
         * mode.
         */
        const val MODE_WAIT_LIST = 0

        private const val KEY_PHONE_NUMBER = "WaitListActivity.PHONE_NUMBER"
        private const val KEY_MODE = "WaitListActivity.MODE"

        /**
         * Always supplies both extras, which the lazy fields above rely on.
         */
        fun start(context: Context, phoneNumber: String, mode: Int) {
            context.startActivity(Intent(context, WaitListActivity::class.java).apply {
                putExtra(KEY_PHONE_NUMBER, phoneNumber)
                putExtra(KEY_MODE, mode)
            })
        }
    }
}
