package fn

import com.telsalia.bigpay.util.analytics.BillSource
import flutterscreens.FlutterScreen

/** The Flutter part's bills flow (prepaid top-ups and bills), told where it was opened from. */
class BankDetailsView(private val origin: BillSource) : FlutterScreen {

    override fun route(): String = "/bills"

    override fun arguments(): Map<String, Any?> = mapOf("origin" to origin.value)
}
