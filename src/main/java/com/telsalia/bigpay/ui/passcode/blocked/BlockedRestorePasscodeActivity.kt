/*
 * Shows a blocked passcode-restore screen whose retry countdown text and navigation come from the
 * injected presenter. The presenter is attached as both view and router from onStart to onStop, so
 * its calls reach the screen only while it is visible. When it routes to forgot-passcode, the
 * activity passes on the signup flag it was started with and finishes itself. The FAQ callback
 * opens the question screen.
 */
package com.telsalia.bigpay.ui.passcode.blocked

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.widget.TextView
import base.BaseActivity
import com.telsalia.bigpay.R
import com.telsalia.bigpay.ui.passcode.forgot.deprecated.ForgotPasscodeActivity
import com.telsalia.bigpay.ui.signup.faq.GotQuestionActivity
import di.ActivityComponent
import javax.inject.Inject
import restorepasscode.BlockedRestorePasscodePresenter
import toolbar.setupToolbar

class BlockedRestorePasscodeActivity: BaseActivity(), BlockedRestorePasscodeViewCallbacks,
        BlockedRestorePasscodeRouter {
    override fun getScreenName(): String {
        return BlockedRestorePasscodeActivity::class.java.simpleName
    }

    @Inject
    lateinit var presenter: BlockedRestorePasscodePresenter

    /**
     * Read lazily from the same "signup_flow_key" extra that start writes; it is false when the
     * extra is absent.
     */
    private val signupFlow by lazy { intent.getBooleanExtra("signup_flow_key", false) }

    //  CREATING LIFE CYCLE OF ACTIVITY

    override fun injectComponent(component: ActivityComponent) {
        component.injectBlockedRestorePasscodeActivity(this)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_blocked_restore_passcode)
        setupToolbar()
    }

    override fun onStart() {
        super.onStart()
        presenter.attachView(this)
        presenter.attachRouter(this)
    }

    override fun onStop() {
        super.onStop()
        // Detaching mirrors the attach in onStart, so the presenter holds no reference to a
        // stopped screen.
        presenter.detachView(this)
        presenter.detachRouter(this)
    }

    // IMPLEMENTING BlockedRestorePasscodeViewCallbacks

    override fun  showRetryTime(mins: Int, secondLeft: String) {
        // mins becomes the first format argument of please_try_again_in and the preformatted
        // secondLeft string the second.
        findViewById<TextView>(R.id.timeLeft).text = getString(R.string.please_try_again_in, mins, secondLeft)
    }

    override fun openFaq() {
        GotQuestionActivity.startWithModeAndFlow(this)

    }

    // IMPLEMENTING BlockedRestorePasscodeRouter

    override fun openForgotPasscode() {
        ForgotPasscodeActivity.start(this, signupFlow)
        // Finishing removes this screen from the back stack, so Back from forgot-passcode does not
        // return here.
        finish()
    }

    companion object {

        @JvmStatic
        fun start(context: Context, signupFlow: Boolean) {
            val intent = Intent(context, BlockedRestorePasscodeActivity::class.java)
            // The key must match the one signupFlow reads.
            intent.putExtra("signup_flow_key", signupFlow)
            context.startActivity(intent)
        }
    }
}
