/*
 * Runs the sign-up step where the user types a referral code or skips it. A text watcher keeps
 * Next enabled only while the field holds non-blank text. Next passes the raw text to
 * ReferralCodePresenter and to Navigator, while Skip informs only the presenter. The presenter
 * fills, locks or clears the field through ReferralCodeCallbacks and picks the following screen
 * through ReferralCodeRouter. It is attached in onStart and detached in onStop before the
 * superclass call.
 */
package com.telsalia.bigpay.ui.signup.referral

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.text.Editable

import com.telsalia.bigpay.R
import com.telsalia.bigpay.ui.snapdocuments.intro.IdPictureInstructionsActivity
import com.telsalia.bigpay.ui.snapdocuments.status.DocumentsStatusActivity
import com.telsalia.bigpay.widgets.SimpleTextWatcher

import di.ActivityComponent

import analytics.ButtonLabel

import base.BaseActivity

import javax.inject.Inject

import kotlinx.android.synthetic.main.activity_referral_code.*

import referralcode.ReferralCodePresenter

import extensions.onClick

import toolbar.ToolbarHelper

import navigation.Navigator

import navigation.SignUpSource

class ReferralCodeActivity : BaseActivity(), ReferralCodeCallbacks, ReferralCodeRouter {

    @Inject
    lateinit var presenter: ReferralCodePresenter

    companion object Launcher {
        fun start(sourceActivity: Context) {
            val starter = Intent(sourceActivity, ReferralCodeActivity::class.java)
            sourceActivity.startActivity(starter)
        }
    }

    override fun getScreenName() = "ReferralCode"

    override fun inject(component: ActivityComponent) {
        component.injectReferralCodeActivity(this)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_referral_code)
        ToolbarHelper.setupToolbar(this, showBack = true)
        setupViews()
    }

    override fun onStart() {
        super.onStart()
        presenter.attachView(this)
        presenter.attachRouter(this)
    }

    override fun onStop() {
        // Detaches before super.onStop, the reverse of the attach order in onStart.
        presenter.detachView(this)
        presenter.detachRouter(this)
        super.onStop()
    }

    private fun setupViews() {
        // Android text watchers also fire on setText, so setReferralCode and clearReferralCode
        // update Next too: clearing to "" disables it, and setting "ABC" enables it.
        referralCode.addTextChangedListener(object : SimpleTextWatcher() {
            override fun afterTextChanged(editable: Editable?) {
                super.afterTextChanged(editable)
                btnNext.isEnabled = !editable.isNullOrBlank()
            }
        })
        btnNext.onClick(ButtonLabel.NEXT) {
            // The text is not trimmed, so " abc " reaches the presenter and Navigator with its
            // spaces.
            val code = referralCode.text.toString()
            presenter.onNextClicked(code)
            Navigator.onSubmitReferralCode(this@ReferralCodeActivity, code)
        }
        // Skip triggers no navigation here; any next screen comes from the presenter through the
        // router.
        btnSkip.onClick(ButtonLabel.SKIP) {
            presenter.onSkipClicked()
        }
    }

    /**
     * Passing enabled as false shows the code but stops the user from editing it.
     */
    override fun setReferralCode(referralCodeText: String, enabled: Boolean) {
        referralCode.setText(referralCodeText)
        referralCode.isEnabled = enabled
    }

    /**
     * Resets the field to empty and editable, which through the watcher also disables Next.
     */
    override fun clearReferralCode() {
        referralCode.setText("")
        referralCode.isEnabled = true
    }

    override fun openIdInstructions() {
        IdPictureInstructionsActivity.start(this, SignUpSource.SIGN_UP)
    }

    override fun openDocumentsStatus() {
        DocumentsStatusActivity.start(this)
    }
}
