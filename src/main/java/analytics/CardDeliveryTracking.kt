package analytics

import android.content.Context
import com.telsalia.bigpay.app.BigPayApp

private fun tracker(context: Context): AppNavigator = BigPayApp.component(context).get(AppNavigator::class.java)

/** The user chose where their first card is sent ([destination]). */
fun trackCardDelivery(context: Context, destination: RemittanceTransfer) {
    tracker(context).trackEvent("card_delivery_chosen", mapOf("destination" to destination.trackingName))
}

/** The user went on with the name to print on their card. */
fun trackNameOnCardNext(context: Context) {
    tracker(context).trackEvent("name_on_card_next")
}
