/*
 * Shows the user's referral code with share and copy buttons. The view inflates its layout and
 * injects its presenter when it is built, and binds the presenter as view and router only while
 * attached to a window. Each button tap first tells the presenter, then reports a ReferralAction
 * to the optional listener set by the host. The presenter answers through the ReferralCodeView
 * methods by showing the code, a copy confirmation or a reward-amount error.
 */
package com.telsalia.bigpay.ui.settings.referralrewards.referralcode

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.widget.Button
import android.widget.LinearLayout
import android.widget.TextView
import androidx.appcompat.widget.AppCompatImageView
import com.telsalia.bigpay.R
import com.telsalia.bigpay.app.BigPayApp
import cu.ReferralCodePresenter
import javax.inject.Inject
import analytics.ButtonLabel
import pv.ButtonBinder
import pv.KeyboardUtils
import pv.ResourceStrings
import helpers.DialogHelper
import sv.ReferralAction
import mvp.BaseRouter

class ReferralCodeLayout @JvmOverloads constructor(
        context: Context,
        attributeSet: AttributeSet? = null,
        defStyle: Int = 0
) : LinearLayout(context, attributeSet, defStyle), ReferralCodeView, BaseRouter {

    @Inject
    lateinit var presenter: ReferralCodePresenter
    
    /**
     * Optional; when it is unset, taps still reach the presenter, but the safe calls report no
     * action.
     */
    private var listener: OnActionListener? = null

    init {
        LayoutInflater.from(context).inflate(R.layout.view_referral_code, this, true)
        // Injection runs after inflation and regardless of edit mode, so presenter is set before
        // any attach or click.
        BigPayApp.component(context).inject(this)
    }

    fun setListener(newListener: OnActionListener?) {
        listener = newListener
    }

    interface OnActionListener {
        fun onAction(action: ReferralAction)
    }

    override fun showReferralCode(code: String) {
        val referralCode = findViewById<TextView>(R.id.referralCode)
        referralCode.text = code
    }

    override fun showCopiedMessage() {
        val message = context.getString(R.string.message_referral_code_copied)
        KeyboardUtils.showMessage(this, message)
    }

    override fun showRewardAmountError() {
        KeyboardUtils.showMessage(this, ResourceStrings.getString(this, R.string.message_failed_to_load_referral_reward_amount))
    }

    override fun onAttachedToWindow() {
        super.onAttachedToWindow()
        // Binding follows window attachment, so the presenter stays bound as long as the view is
        // in a window.
        presenter.attachView(this)
        presenter.attachRouter(this)
    }

    override fun onDetachedFromWindow() {
        presenter.detachView(this)
        presenter.detachRouter(this)
        super.onDetachedFromWindow()
    }

    override fun onFinishInflate() {
        super.onFinishInflate()

        // In layout previews no click handlers are bound, so no tap can touch the presenter.
        if (isInEditMode) {
            return
        }

        // share button
        val shareCode = findViewById<Button>(R.id.shareCodeButton)
        // A share tap runs in a fixed order: the presenter acts, the event is logged, then the
        // host listener hears SHARE.
        ButtonBinder.setClickListener(shareCode, ButtonLabel.SHARE) {
            presenter.onShareClicked()
            DialogHelper.logEvent(context, R.string.fire_card_activated_share_referral_code)
            listener?.onAction(ReferralAction.SHARE)
        }

        // copy button
        val copyCode = findViewById<AppCompatImageView>(R.id.copyCodeButton)
        // A copy tap tells the presenter first, then reports COPY; the presenter may answer with
        // showCopiedMessage.
        ButtonBinder.setClickListener(copyCode, ButtonLabel.COPY) {
            presenter.onCopyClicked()
            listener?.onAction(ReferralAction.COPY)
        }
    }

}
