/*
 * Runs the login prompts screen, whose presenter decides what to show and calls back into this
 * activity as its router to open a prompt, the intro or an error dialog. Results from those
 * screens come back through onActivityResult and are passed to the presenter by request code. The
 * view and router are attached in onStart and detached in onStop. InterceptorControl is disabled
 * for the whole life of the activity.
 */
package com.telsalia.bigpay.ui.loginprompts

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.os.Bundle
import com.telsalia.bigpay.R
import com.telsalia.bigpay.model.network.interceptor.InterceptorControl
import com.telsalia.bigpay.ui.generic.GenericInformActivity
import com.telsalia.bigpay.ui.intro.IntroActivity
import di.ActivityComponent
import inform.GenericInformModel
import jn.LoginPrompt
import javax.inject.Inject
import base.BaseActivity
import op.LoginPromptsNavigator
import op.LoginPromptsPresenter

class LoginPromptsActivity : BaseActivity(), LoginPromptsRouter {

    /**
     * FLAG_ACTIVITY_NEW_TASK lets callers start this screen from a non-Activity context such as an
     * Application or Service.
     */
    companion object Launcher {
        fun start(context: Context){
            val callIntent = Intent(context, LoginPromptsActivity::class.java)
            callIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
            context.startActivity(callIntent)
        }
    }

    @Inject
    lateinit var presenter: LoginPromptsPresenter
    @Inject
    lateinit var loginPromptsNavigator: LoginPromptsNavigator

    override fun injectComponent(component: ActivityComponent) {
        component.inject(this)
    }

    override fun getScreenName() = "Login prompts"

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Turned off on create and back on in onDestroy, so the two calls must stay paired or the
        // toggle stays off after this screen closes.
        InterceptorControl.Toggle.setEnabled(false)
    }

    override fun onDestroy() {
        InterceptorControl.Toggle.setEnabled(true)
        super.onDestroy()
    }

    override fun onStart() {
        super.onStart()
        presenter.attachView(this)
        presenter.attachRouter(this)
    }

    override fun onStop() {
        presenter.detachView(this)
        presenter.detachRouter(this)
        super.onStop()
    }

    override fun openLoginPrompt(loginPrompt: LoginPrompt) {
        // request code 1: login prompt
        loginPromptsNavigator.navigate(loginPrompt, this, 1)
    }

    override fun openIntro() {
        IntroActivity.start(this)
        // Finishing here removes this screen from the back stack, so Back from the intro does not
        // return to it.
        finish()
    }

    /**
     * The dialog has an empty title, no close button and one bottom retry button, so leaving it
     * reports back only through request code 2.
     */
    override fun showErrorDialog() {
        // request code 2: error dialog
        GenericInformActivity.launchForResult(
                this,
                2,
                GenericInformModel(
                        iconRes = R.drawable.ic_warning_gradient,
                        titleText = "",
                        descText = getString(R.string.error_not_2xx_or_3xx),
                        btnBottomText = getString(R.string.try_again),
                        titleTextSize = resources.getDimension(R.dimen.text_size_20),
                        descTextSize = resources.getDimension(R.dimen.text_size_16),
                        isCloseVisible = false,
                        isBtnBottomVisible = true
                )
        )
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        // The router is reattached before dispatching, so the presenter's result handlers can
        // route from here.
        presenter.attachRouter(this)

        when (requestCode) {
            // Only RESULT_OK counts as success; cancel or any other code is passed as false.
            1 -> presenter.onLoginPromptResult(resultCode == Activity.RESULT_OK)
            2 ->  presenter.onErrorDialogResult()
            else -> super.onActivityResult(requestCode, resultCode, data)
        }

    }
}
