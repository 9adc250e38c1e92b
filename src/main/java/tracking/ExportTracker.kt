package tracking

import analytics.AppNavigator
import android.content.Context
import com.telsalia.bigpay.app.BigPayApp

/** Reports the user's answer to the export's format choice to analytics. */
object ExportTracker {
    fun track(context: Context, action: ExportAction) {
        BigPayApp.component(context).get(AppNavigator::class.java)
            .trackEvent("transactions_export", mapOf("action" to action.value))
    }
}
