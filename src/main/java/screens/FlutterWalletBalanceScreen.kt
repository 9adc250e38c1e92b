package screens

import flutterscreens.FlutterScreen
import java.math.BigDecimal

/** The wallet's balance and limits, opened with the [balance] the native side shows (as exact text). */
class FlutterWalletBalanceScreen(private val balance: BigDecimal) : FlutterScreen {
    override fun route(): String = "/wallet/balance"
    override fun arguments(): Map<String, Any?> = mapOf("balance" to balance.toPlainString())
}
