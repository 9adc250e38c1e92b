/*
 * Status screen shown while an identity reverification is in progress, in EKYC or VISA mode. start
 * stores the mode's enum name in the "mode" extra, and modeProvider parses it back; onCreate then
 * passes it to the presenter before any view is attached. Every user action is forwarded to the
 * presenter, including the system back button. The presenter answers through the router methods
 * openNextStep and openSupport and the view method showMode. View and router are attached in
 * onStart and detached in onStop.
 */
package com.telsalia.bigpay.ui.snapdocuments.reverificationstatus

import android.content.Context
import android.content.Intent
import android.os.Bundle
import com.telsalia.bigpay.R
import com.telsalia.bigpay.ui.signup.faq.GotQuestionActivity
import base.BaseActivity3
import di.ActivityComponent
import javax.inject.Inject
import kotlinx.android.synthetic.main.activity_id_reverification_status.*
import analytics.ButtonLabel
import navigation.Navigator
import reverification.IdReverificationStatusPresenter
import reverification.ReverificationMode
import pv.ButtonBinder

class IdReverificationStatusActivity : BaseActivity3(), IdReverificationStatusRouter,
    IdReverificationStatusViewCallbacks {

    @Inject
    lateinit var presenter: IdReverificationStatusPresenter

    @Inject
    lateinit var navigator: Navigator

    private val modeProvider by lazy {
        // valueOf needs the exact constant name, which start supplies through mode.name.
        ReverificationMode.valueOf(intent.getStringExtra("mode")!!)
    }

    companion object {
        fun start(context: Context, mode: ReverificationMode) {
            val intent = Intent(context, IdReverificationStatusActivity::class.java)
            intent.putExtra("mode", mode.name)
            context.startActivity(intent)
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_id_reverification_status)
        presenter.setMode(modeProvider)
        setupButtons()
    }

    override fun onStart() {
        super.onStart()
        presenter.attachView(this)
        presenter.attachRouter(this)
    }

    override fun onStop() {
        super.onStop()
        presenter.detachView(this)
        presenter.detachRouter(this)
    }

    // Back is handled by the presenter like the close button.
    override fun onBackPressed() {
        // super is not called, so back never finishes the activity on its own; closing is left to
        // the presenter.
        presenter.onCloseClicked()
    }

    override fun injectComponent(component: ActivityComponent) {
        component.injectIdReverificationStatus(this)
    }

    override fun getScreenName(): String {
        return "Identity Reverification Status"
    }

    private fun setupButtons() {
        ButtonBinder.bindClick(btnGotIt, ButtonLabel.GOT_IT) {
            presenter.onGotItClicked()
        }
        ButtonBinder.bindClick(btnClose, ButtonLabel.CLOSE) {
            presenter.onCloseClicked()
        }
        ButtonBinder.bindClick(btnSupport, ButtonLabel.SUPPORT) {
            presenter.onSupportClicked()
        }
    }

    override fun openNextStep() {
        navigator.openNextStep(this)
    }

    override fun showMode(mode: ReverificationMode) {
        // The when lists both ReverificationMode constants without an else, so any new constant
        // must be mapped here before this compiles.
        val resImage = when (mode) {
            ReverificationMode.EKYC -> R.drawable.kyc_verifying
            ReverificationMode.VISA -> R.drawable.img_visa_verification_in_progress
        }
        ivIdentityReverificationImage.setImageResource(resImage)
    }

    override fun openSupport() {
        // Opens the FAQ in VERIFICATION mode rather than DOCUMENT_REJECTED, and does not call
        // SupportActions first as the rejected screen does.
        GotQuestionActivity.startWithModeAndFlow(this, GotQuestionActivity.FaqMode.VERIFICATION)
    }
}
