/*
 * Displays the failure screen after a local or international transfer, based on three intent
 * extras: the transfer mode, an optional ErrorResponse and an error type. The texts come from the
 * ErrorResponse's error code when one is present, and from the error type otherwise. The same rule
 * chooses what the button does. An expired visa goes to the main screen. Every other case leaves
 * by mode: international returns RESULT_OK to the caller, and local just finishes. Both companion
 * starters always set the mode and type extras, and they use different start calls.
 */
package com.telsalia.bigpay.ui.payment.remittances.transferresult

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.text.method.LinkMovementMethod
import androidx.core.text.parseAsHtml
import com.telsalia.bigpay.model.network.interceptor.ErrorCode
import com.telsalia.bigpay.model.network.interceptor.ErrorResponse
import com.telsalia.bigpay.model.network.response.TransactionDetails
import com.telsalia.bigpay.R
import com.telsalia.bigpay.ui.main.ActiveCardMainActivity
import analytics.ButtonLabel
import base.BaseActivity
import di.ActivityComponent
import extensions.LinkHelper
import pv.bind
import toolbar.setupToolbar
import delegates.lazyFast
import remittances.TransferMode
import failure.RemittanceFailPresenter
import javax.inject.Inject
import kotlinx.android.synthetic.main.activity_try_again.*

class RemittanceFailActivity : BaseActivity() {

    @Inject
    lateinit var presenter: RemittanceFailPresenter

    // Read once from the intent. The !! throws if the extra is absent, and valueOf throws on an
    // unknown name.
    private val transferMode: TransferMode by lazyFast {
        val mode = intent.getStringExtra(EXTRA_TRANSFER_MODE)!!
        TransferMode.valueOf(mode)
    }

    // Null when the starter was given no error model; the nullable cast allows that.
    private val errorModel: ErrorResponse? by lazyFast {
        intent.getSerializableExtra(ERROR_MODEL_KEY) as ErrorResponse?
    }

    // Both starters always write this extra, using GENERAL_ERROR when the caller passes none.
    private val errorType: TransactionDetails.TransactionErrorCodes by lazyFast {
        val mode = intent.getStringExtra(ERROR_TYPE_KEY)!!
        TransactionDetails.TransactionErrorCodes.valueOf(mode)
    }

    override fun getScreenName(): String {
        return "Error Message Screen"
    }

    override fun injectComponent(component: ActivityComponent) {
        component.inject(this)
    }

    // Back does not call super. It starts the main activity instead, and the button also reaches
    // this for VISA_EXPIRED.
    override fun onBackPressed() {
        ActiveCardMainActivity.start(this)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_try_again)

        setupToolbar()

        bindErrorContent()
    }

    private fun bindErrorContent() {
        // A present error model with a null errorCode still falls through to the errorType branch.
        errorModel?.errorCode?.let { errorModel ->
            when (errorModel) {
                ErrorCode.VISA_EXPIRED -> {
                    tryAgainTv.text = getString(R.string.visa_expired_title)

                    tryAgainSecondTv.text = getString(R.string.visa_expired_message).parseAsHtml()
                    // The HTML message may contain links, and LinkMovementMethod makes them
                    // clickable.
                    tryAgainSecondTv.movementMethod = LinkMovementMethod.getInstance()
                    LinkHelper.enable(tryAgainSecondTv)
                    tryAgainBtn.text = getString(R.string.visa_expired_button)
                }
                else -> {
                    // Only the message and button change here; the title keeps its layout text.
                    tryAgainSecondTv.text = errorModel.toMessage(this)
                    tryAgainBtn.text = getString(R.string.try_again)
                }
            }
        } ?: run {
            when(errorType){
                TransactionDetails.TransactionErrorCodes.GENERAL_ERROR -> {
                    tryAgainSecondTv.text = getString(R.string.topup_failed_description)
                    tryAgainBtn.text = getString(R.string.try_again)
                }
                TransactionDetails.TransactionErrorCodes.CONTACT_SUPPORT_ERROR -> {
                    tryAgainSecondTv.text = getString(R.string.please_contact_our_support)
                    tryAgainBtn.text = getString(R.string.settings_chat_with_us)
                }
            }
        }

        // The button runs the same decision in handleBackAction, so the label shown and the action
        // taken stay in step.
        tryAgainBtn.bind(ButtonLabel.TRY_AGAIN) {
            handleBackAction()
        }
    }

    // INTERNATIONAL finishes with RESULT_OK and LOCAL just finishes. Any other mode throws, so
    // callers must use the companion starters.
    private fun exitByMode() {
        when (transferMode) {
            TransferMode.INTERNATIONAL -> {
                finishWithResult()
            }
            TransferMode.LOCAL -> {
                finish()
            }
            else -> {
                throw IllegalArgumentException("unexpected mode passed: $transferMode")
            }
        }
    }

    private fun handleBackAction() {
        errorModel?.errorCode?.let { errorCode ->
            when(errorCode) {
                // An expired visa skips exitByMode and sends the user to the main screen.
                ErrorCode.VISA_EXPIRED -> onBackPressed()
                else -> exitByMode()
            }
        } ?: run {
            when(errorType) {
                TransactionDetails.TransactionErrorCodes.GENERAL_ERROR -> {
                    exitByMode()
                }
                TransactionDetails.TransactionErrorCodes.CONTACT_SUPPORT_ERROR -> {
                    // Contact support is tracked before the screen exits.
                    presenter.trackContactSupport()
                    exitByMode()
                }
            }
        }
    }

    private fun finishWithResult() {
        // The result only reaches a caller that used startActivityForResult, which
        // startInternational does.
        setResult(Activity.RESULT_OK)
        finish()
    }

    companion object {
        private const val EXTRA_TRANSFER_MODE = "extra_transfer_mode"
        private const val ERROR_MODEL_KEY = "error_model_key"
        private const val ERROR_TYPE_KEY = "error_type_key"

        /**
         * For example, startLocal(activity) with no other arguments opens the screen with no error
         * model and GENERAL_ERROR, so it shows the top-up failure text.
         */
        fun startLocal(
            context: Activity,
            errorModel: ErrorResponse? = null,
            errorType: TransactionDetails.TransactionErrorCodes = TransactionDetails.TransactionErrorCodes.GENERAL_ERROR
        ) {
            val intent = Intent(context, RemittanceFailActivity::class.java)
                .putExtra(EXTRA_TRANSFER_MODE, TransferMode.LOCAL.name)
                .putExtra(ERROR_MODEL_KEY, errorModel)
                .putExtra(ERROR_TYPE_KEY, errorType.name)
            context.startActivity(intent)
        }

        fun startInternational(
            context: Activity,
            requestCode: Int,
            errorModel: ErrorResponse? = null,
            errorType: TransactionDetails.TransactionErrorCodes = TransactionDetails.TransactionErrorCodes.GENERAL_ERROR
        ) {
            val intent = Intent(context, RemittanceFailActivity::class.java)
                .putExtra(EXTRA_TRANSFER_MODE, TransferMode.INTERNATIONAL.name)
                .putExtra(ERROR_MODEL_KEY, errorModel)
                .putExtra(ERROR_TYPE_KEY, errorType.name)
            // The caller receives RESULT_OK under this requestCode when the button exits by mode.
            context.startActivityForResult(intent, requestCode)
        }
    }

}
