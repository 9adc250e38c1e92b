package sv

import analytics.AppNavigator
import android.content.Context
import com.telsalia.bigpay.app.BigPayApp

/** The remittance review's analytics: a transfer was brought to the review before it is sent. */
object EventTracker {

    private fun track(context: Context, mode: String) =
        BigPayApp.component(context).get(AppNavigator::class.java).trackEvent("remittance_review_shown", mapOf("mode" to mode))

    fun trackLocalRemittanceReview(context: Context) = track(context, "LOCAL")

    fun trackInternationalRemittanceReview(context: Context) = track(context, "INTERNATIONAL")
}
