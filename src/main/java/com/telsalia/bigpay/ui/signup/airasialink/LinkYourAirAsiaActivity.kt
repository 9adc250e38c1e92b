/*
 * Screen for linking an AirAsia account: a tap on the link button checks that email and password
 * are non-empty and the email is well formed, then hands both to the injected LinkPresenter. The
 * activity serves as both view and router for that presenter, attaching itself in onResume and
 * detaching in onPause. Results come back as a success dialog that leaves the screen, a jump to a
 * link-result screen, or loading-dialog toggles, while sign-up and forgot-password taps are passed
 * straight to the presenter.
 */
package com.telsalia.bigpay.ui.signup.airasialink

import android.content.Context
import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.view.MenuItem
import android.view.View
import android.widget.Button
import android.widget.TextView

import androidx.appcompat.app.AlertDialog
import androidx.appcompat.widget.Toolbar

import com.rengwuxian.materialedittext.MaterialEditText

import com.telsalia.bigpay.R
import com.telsalia.bigpay.widgets.EmptyFieldRule
import com.telsalia.bigpay.widgets.HighlightMaterialEditText

import validation.EmailValidator

import analytics.ButtonLabel
import config.CurrencyConfig

import linking.LinkPresenter

import base.BaseActivity

import pv.KeyboardUtils
import extensions.setClickListener

import ru.LoadingDialog

import util.LazyUtils

import navigation.LinkSuccessResult
import navigation.Navigator

import di.ActivityComponent

import javax.inject.Inject

class LinkYourAirAsiaActivity : BaseActivity(), LinkAirAsiaViewCallbacks, LinkAirAsiaViewRouter {
    override fun getScreenName() = "Link AirAsia Account"

    companion object {

        /**
         * Starts the screen with no extras, since nothing here reads the intent.
         */
        fun start(context: Context) {
            val intent = Intent(context, LinkYourAirAsiaActivity::class.java)
            context.startActivity(intent)
        }
    }

    /**
     * Fills linkPresenter and emailValidator through the activity component.
     */
    override fun inject(activityComponent: ActivityComponent) {
        activityComponent.injectActivity(this)
    }

    @Inject lateinit var linkPresenter: LinkPresenter

    @Inject lateinit var emailValidator: EmailValidator

    /**
     * Built on first use, so no dialog exists until showLoadingDialog or setLoadingVisible is
     * called.
     */
    private val loadingDialog by LazyUtils.lazy { LoadingDialog.create(this) }


    override fun openAirAsiaSiteLink() {
        // The URL comes from CurrencyConfig and opens in whatever app handles ACTION_VIEW.
        startActivity(Intent(Intent.ACTION_VIEW, Uri.parse(CurrencyConfig.airAsiaSiteUrl(this))))
    }

    override fun showLinkSuccess() {
        // Not cancelable, so OK is the only way out, and it backs out of the screen.
        AlertDialog.Builder(this)
            .setTitle(null)
            .setMessage(R.string.link_your_aa_success_message)
            .setPositiveButton(R.string.ok){ _, _ -> onBackPressed() }
            .setCancelable(false)
            .show()
    }

    override fun showLoadingDialog() {
        // Hides the soft keyboard first so it does not sit over the dialog.
        KeyboardUtils.hideKeyboard(currentFocus)
        loadingDialog.show()
    }

    private fun setupToolbar() {
        val toolbar = findViewById<View>(R.id.toolbar) as Toolbar
        setSupportActionBar(toolbar)
        supportActionBar?.setDisplayHomeAsUpEnabled(true)
    }

    /**
     * On failure it sets an inline error and returns false; on success it returns true and leaves
     * any earlier error text as it is.
     */
    private fun validateEmailField(editText: MaterialEditText) : Boolean {
        if (!emailValidator.isValid(editText.text.toString())) {
            editText.error = getString(R.string.email_invalid)
            return false
        } else {
            return true
        }
    }

    override fun openAirAsiaHelp() {
        startActivity(Intent(Intent.ACTION_VIEW, Uri.parse(CurrencyConfig.airAsiaHelpUrl(this))))
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_link_your_air_asia)
        setupToolbar()
        // Empty-field rules give each field its own message, which isValid checks when the link
        // button is tapped.
        findViewById<HighlightMaterialEditText>(R.id.airAsiaEmail)
            .addValidator(EmptyFieldRule(getString(R.string.email_empty)))
        findViewById<HighlightMaterialEditText>(R.id.airAsiaPassword)
            .addValidator(EmptyFieldRule(getString(R.string.password_empty)))
        findViewById<Button>(R.id.linkAirAsiaButton)
            .setClickListener(ButtonLabel.LINK_MY_ACCOUNT) {
                val airAsiaEmail = findViewById<HighlightMaterialEditText>(R.id.airAsiaEmail)
                // The empty check runs first, so a blank email gets the empty message rather than
                // the format message, and the password is checked only once the email passes.
                if (airAsiaEmail.isValid() && validateEmailField(airAsiaEmail)) {
                    val airAsiaPassword = findViewById<HighlightMaterialEditText>(R.id.airAsiaPassword)
                    if (airAsiaPassword.isValid()) {
                        // Both values are sent as typed, with no trimming.
                        linkPresenter.linkAccount(
                            email = airAsiaEmail.text.toString(),
                            password = airAsiaPassword.text.toString()
                        )
                    }
                }
            }
        findViewById<TextView>(R.id.signupButton)
            .setClickListener(ButtonLabel.SIGN_UP) {
                linkPresenter.onSignUp()
            }
        findViewById<TextView>(R.id.forgotPasswordButton)
            .setClickListener(ButtonLabel.FORGOT_PASSWORD) {
                linkPresenter.onForgotPassword()
            }
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        when (item.itemId) {
            // The toolbar up arrow acts the same as the back button.
            android.R.id.home -> {
                onBackPressed()
                return true
            }
            else -> return super.onOptionsItemSelected(item)
        }
    }

    override fun onPause() {
        super.onPause()
        // Detaches in the same order onResume attaches, so the presenter stops holding this
        // activity while it is paused.
        linkPresenter.detachView(this)
        linkPresenter.detachRouter(this)
    }

    override fun onResume() {
        super.onResume()
        linkPresenter.attachView(this)
        linkPresenter.attachRouter(this)
    }

    override fun showLinkResult(linkSuccessResult: LinkSuccessResult) {
        Navigator.openLinkResult(this, linkSuccessResult)
    }

    /**
     * true shows and false hides; even a first call with false creates the lazy dialog.
     */
    override fun setLoadingVisible(show: Boolean) {
        if (show) {
            loadingDialog.showLoading()
        } else {
            loadingDialog.hideLoading()
        }
    }
}
