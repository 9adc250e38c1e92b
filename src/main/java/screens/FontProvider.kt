package screens

import flutterscreens.FlutterScreen
import java.math.BigDecimal

/** The Flutter referral screen, showing the [referralAmount] a referred friend brings. */
class FontProvider(private val referralAmount: BigDecimal) : FlutterScreen {
    override fun route(): String = "/referral"

    override fun arguments(): Map<String, Any?> = mapOf("referralAmount" to referralAmount.toPlainString())
}
