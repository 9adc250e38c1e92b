/*
 * Shows how many referral codes were used and how many cards were activated, with its presenter
 * supplying the counts or a load error. The view inflates its layout when it is built and, outside
 * edit mode, injects the presenter. It binds the presenter as view and router only while attached
 * to a window. Every use of the presenter is guarded by isInEditMode, so layout previews never
 * read the lateinit field, which is never injected there.
 */
package com.telsalia.bigpay.ui.settings.referralrewards.referralsinfo

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import com.telsalia.bigpay.R
import com.telsalia.bigpay.app.BigPayApp
import du.ReferralsInfoPresenter
import javax.inject.Inject
import pv.KeyboardUtils
import pv.ResourceStrings

class ReferralsInfoLayout @JvmOverloads constructor(
        context: Context,
        attributeSet: AttributeSet? = null,
        defStyle: Int = 0
) : ConstraintLayout(context, attributeSet, defStyle), ReferralsInfoRouter, ReferralsInfoView {

    @Inject
    lateinit var presenter: ReferralsInfoPresenter

    init {
        LayoutInflater.from(context).inflate(R.layout.view_referrals_info, this, true)
        if (!isInEditMode) {
            BigPayApp.component(context).inject(this)
        }
    }

    override fun onAttachedToWindow() {
        super.onAttachedToWindow()
        if (!isInEditMode) {
            presenter.attachView(this)
            presenter.attachRouter(this)
        }
    }

    override fun onDetachedFromWindow() {
        if (!isInEditMode) {
            presenter.detachView(this)
            presenter.detachRouter(this)
        }
        super.onDetachedFromWindow()
    }

    override fun showLoadError() {
        KeyboardUtils.showMessage(this, ResourceStrings.getString(this, R.string.message_failed_to_load_referrals_info))
    }

    /**
     * Counts are written as plain decimal strings; for example, 3 and 0 display as "3" and "0".
     */
    override fun showCounts(usedCodes: Int, activatedCards: Int) {
        val codeView = findViewById<TextView>(R.id.numOfUsedCode)
        codeView.text = usedCodes.toString()
        val cardsView = findViewById<TextView>(R.id.numOfActivatedCards)
        cardsView.text = activatedCards.toString()
    }

}
