package screens

import android.content.Intent
import android.view.View
import android.view.ViewGroup
import android.widget.ListView
import android.widget.TextView
import com.telsalia.bigpay.R
import com.telsalia.bigpay.ui.bills.BillsReminderPopUpActivity
import com.telsalia.bigpay.ui.main.ActiveCardMainActivity
import com.telsalia.bigpay.ui.payment.bills.BillsActivity
import `in`.FeatureFlags
import java.math.BigDecimal
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog
import server.HomeState
import support.SignedIn
import support.awaitMain
import support.launchedFrom
import tm.CategoryItem
import wm.RemittanceTransfer

@RunWith(RobolectricTestRunner::class)
class HomePopupsScreensTest {
    private val signedIn = SignedIn()

    @After
    fun close() {
        FeatureFlags.setEnabled("ANALYTICS", false)
        signedIn.close()
    }

    /** The first view of [type] in this view's tree. */
    private fun <T : View> View.first(type: Class<T>): T? = when {
        type.isInstance(this) -> type.cast(this)
        this is ViewGroup -> (0 until childCount).firstNotNullOfOrNull { getChildAt(it).first(type) }
        else -> null
    }

    @Test
    fun theBillReminderNamesTheDueBillAndPayNowOpensTheBillsScreen() {
        val bills = CategoryItem(listOf(RemittanceTransfer("TNB", "Due on the 5th")))
        val popup = Robolectric.buildActivity(BillsReminderPopUpActivity::class.java,
            launchedFrom { BillsReminderPopUpActivity.start(it, bills) }.first).setup().get()
        assertEquals("Pay your TNB bill today", popup.findViewById<TextView>(R.id.tvTitle).text.toString())
        assertEquals("Due on the 5th", popup.findViewById<TextView>(R.id.tvBillReminderMessage).text.toString())

        popup.findViewById<View>(R.id.btnPayBillNow).performClick()
        assertEquals(BillsActivity::class.java.name, shadowOf(popup).nextStartedActivity.component!!.className)
        assertTrue(popup.isFinishing)
    }

    @Test
    fun exportPicksTheDaysInTheDatePickerAndSharesTheServersStatement() {
        FeatureFlags.setEnabled("ANALYTICS", true)
        val today = SimpleDateFormat("yyyy-MM-dd", Locale.US).format(Date())
        signedIn.server.state.home.transactions += HomeState.Transaction(3L, "user-1", "${today}T09:00", "Grocer", BigDecimal("-20.00"), "MYR")
        val home = Robolectric.buildActivity(ActiveCardMainActivity::class.java,
            launchedFrom { ActiveCardMainActivity.start(signedIn.app) }.first).setup().get()
        val analytics = home.findViewById<View>(R.id.contentPager).findViewWithTag<ViewGroup>(1)
        analytics.findViewById<View>(R.id.analyticsExport).performClick()
        awaitMain { ShadowDialog.getLatestDialog()?.findViewById<View>(R.id.btnDone) != null }

        ShadowDialog.getLatestDialog().findViewById<View>(R.id.btnDone).performClick()
        val formats = ShadowDialog.getLatestDialog().window!!.decorView.first(ListView::class.java)!!
        formats.performItemClick(null, 1, 1)
        awaitMain { shadowOf(home).peekNextStartedActivity()?.action == Intent.ACTION_CHOOSER }
        val export = signedIn.server.requests.single { it.path == "/transactions/export" }
        assertEquals(listOf(today, today, "csv"), listOf(export.query["from"], export.query["to"], export.query["format"]))
    }

    @Test
    fun aPdfStatementTheServerRefusesSharesNothingAndTheExportCanBeAskedAgain() {
        FeatureFlags.setEnabled("ANALYTICS", true)
        val home = Robolectric.buildActivity(ActiveCardMainActivity::class.java,
            launchedFrom { ActiveCardMainActivity.start(signedIn.app) }.first).setup().get()
        val export = home.findViewById<View>(R.id.contentPager).findViewWithTag<ViewGroup>(1).findViewById<View>(R.id.analyticsExport)
        export.performClick()
        awaitMain { ShadowDialog.getLatestDialog()?.findViewById<View>(R.id.btnDone) != null }

        ShadowDialog.getLatestDialog().findViewById<View>(R.id.btnDone).performClick()
        ShadowDialog.getLatestDialog().window!!.decorView.first(ListView::class.java)!!.performItemClick(null, 0, 0)
        awaitMain { signedIn.server.requests.any { it.path == "/transactions/export" } && export.isEnabled }
        assertEquals(null, shadowOf(home).peekNextStartedActivity()?.action)
    }
}
