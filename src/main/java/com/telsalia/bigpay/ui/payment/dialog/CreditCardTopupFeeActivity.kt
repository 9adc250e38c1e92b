package com.telsalia.bigpay.ui.payment.dialog

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.widget.Button
import android.widget.TextView
import base.BaseActivity
import com.telsalia.bigpay.R
import di.ActivityComponent
import java.math.BigDecimal
import pv.formatDecimalSeparator

/**
 * The notice that top-ups from a credit card above a limit carry a fee. Closing it (the button or
 * back) ends it with RESULT_OK; [EXTRA_AUTO_SHOWN] says whether it opened by itself rather than
 * from the user's tap, which it hands back with the result.
 */
class CreditCardTopupFeeActivity : BaseActivity() {

    override fun injectComponent(component: ActivityComponent) {
        component.inject(this)
    }

    override fun getScreenName(): String = "Credit Card Top Up Fee"

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_credit_card_topup_fee)
        val limit = intent.getSerializableExtra(EXTRA_LIMIT) as BigDecimal? ?: BigDecimal.ZERO
        findViewById<TextView>(R.id.creditCardFeeTitle).setText(R.string.auto_topup_credit_card_fee_dialog_title)
        findViewById<TextView>(R.id.creditCardFeeMessage).text =
            getString(R.string.auto_topup_credit_card_fee_dialog_message, limit.formatDecimalSeparator(0, true))
        findViewById<Button>(R.id.creditCardFeeButton).setOnClickListener { close() }
    }

    @Deprecated("Back closes the notice like its button")
    override fun onBackPressed() = close()

    private fun close() {
        setResult(Activity.RESULT_OK, Intent().putExtra(EXTRA_AUTO_SHOWN, intent.getBooleanExtra(EXTRA_AUTO_SHOWN, false)))
        finish()
    }

    companion object {
        const val EXTRA_LIMIT = "credit_card_fee_limit"
        const val EXTRA_AUTO_SHOWN = "credit_card_fee_auto_shown"

        fun createIntent(context: Context, limit: BigDecimal, autoShown: Boolean): Intent =
            Intent(context, CreditCardTopupFeeActivity::class.java)
                .putExtra(EXTRA_LIMIT, limit)
                .putExtra(EXTRA_AUTO_SHOWN, autoShown)

        fun start(context: Context, limit: BigDecimal, autoShown: Boolean) {
            context.startActivity(createIntent(context, limit, autoShown))
        }
    }
}
