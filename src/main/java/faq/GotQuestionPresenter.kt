package faq

import android.content.ClipData
import android.content.ClipboardManager
import android.content.Context
import android.widget.Toast
import com.telsalia.bigpay.ui.signup.faq.GotQuestionRouter
import com.telsalia.bigpay.ui.signup.faq.GotQuestionViewCallbacks
import config.CurrencyConfig
import mvp.BasePresenter
import pv.AmountFormatter
import support.ZendeskManager
import java.math.BigDecimal
import javax.inject.Inject

/**
 * The help screen's contact side: copies the region's support phone number, writes to support by
 * mail, opens the support chat, and gives the top-up limits that the answers quote (those of the
 * chosen region).
 */
class GotQuestionPresenter @Inject constructor(
    private val context: Context,
    private val zendeskManager: ZendeskManager,
) : BasePresenter<GotQuestionViewCallbacks, GotQuestionRouter>() {

    private val settings get() = CurrencyConfig.getSettings()

    /** Puts the support phone number on the clipboard and tells the user with [message]. */
    fun copyPhoneNumber(message: String) {
        val clipboard = context.getSystemService(Context.CLIPBOARD_SERVICE) as ClipboardManager
        clipboard.setPrimaryClip(ClipData.newPlainText("phone", settings.supportPhone))
        Toast.makeText(context, message, Toast.LENGTH_SHORT).show()
    }

    /** Asks the screen to write a mail to the region's support address. */
    fun sendEmail(subject: String?, body: String?) {
        router?.openEmail(settings.supportEmail, subject, body)
    }

    fun startChat() {
        zendeskManager.startChat()
    }

    fun getTopUpMinimum(): String = amount(settings.topUpMinimum)

    fun getTopUpMaximum(): String = amount(settings.topUpMaximum)

    fun getCashTopUpMinimum(): String = amount(settings.cashTopUpMinimum)

    fun getCashTopUpMaximum(): String = amount(settings.cashTopUpMaximum)

    fun getCashTopUpDailyLimit(): String = amount(settings.cashTopUpDailyLimit)

    private fun amount(value: BigDecimal): String = AmountFormatter.format(value.toDouble())
}
