package tracking

import analytics.AppNavigator
import android.content.Context
import com.telsalia.bigpay.app.BigPayApp

private fun track(context: Context, name: String) =
    BigPayApp.component(context).get(AppNavigator::class.java).trackEvent(name, mapOf("flow" to "remittance"))

/** A local transfer's receipt was shown. */
fun onLocalReceiptShown(context: Context) = track(context, "local_transfer_receipt_shown")

/** A transfer abroad's receipt was shown. */
fun onInternationalReceiptShown(context: Context) = track(context, "international_transfer_receipt_shown")

/** A local transfer's receipt was shared. */
fun onLocalReceiptShared(context: Context) = track(context, "local_transfer_receipt_shared")

/** A transfer abroad's receipt was shared. */
fun onInternationalReceiptShared(context: Context) = track(context, "international_transfer_receipt_shared")
