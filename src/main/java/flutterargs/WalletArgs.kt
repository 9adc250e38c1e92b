package flutterargs

import flutterscreens.FlutterScreen
import java.math.BigDecimal

/** The Flutter wallet screen, shown with the wallet's [walletBalance]. */
class WalletArgs(private val walletBalance: BigDecimal) : FlutterScreen {
    override fun route(): String = "/wallet"

    override fun arguments(): Map<String, Any?> = mapOf("walletBalance" to walletBalance.toPlainString())
}
