/*
 * Checks two things reached from the home screen: the bill reminder pop-up that follows a push
 * message, and the analytics tab's statement export. Each test builds ActiveCardMainActivity from
 * the intent its own start method creates. It then waits on the main looper for a started activity
 * or a dialog, and reads the test server's recorded requests. Both export tests go through the
 * same two dialogs, dates and then format, and choose the format row by position.
 */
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
import account.AccountManager
import account.Profile
import com.google.firebase.messaging.RemoteMessage
import com.telsalia.bigpay.app.BigPayApp
import com.telsalia.bigpay.app.pushnotifications.FCMMessagingService
import model.ProfileStatus
import server.BillsState

@RunWith(RobolectricTestRunner::class)
class HomePopupsScreensTest {
    /**
     * Provides the app, its signed-in server and feature switches; close releases it after each
     * test.
     */
    private val signedIn = SignedIn()

    @After
    fun close() {
        signedIn.close()
    }

    /** The first view of [type] in this view's tree. */
    private fun <T : View> View.first(type: Class<T>): T? = when {
        type.isInstance(this) -> type.cast(this)
        // Searches depth-first through the children in order and returns the first match; a leaf
        // view that does not match gives null.
        this is ViewGroup -> (0 until childCount).firstNotNullOfOrNull { getChildAt(it).first(type) }
        else -> null
    }

    @Test
    fun aBillReminderPushOpensThePopUpOnTheHomeScreenNamingTheSavedBillAndPayNowOpensTheBillsScreen() {
        // Takes the server's biller with id "TNB" in the "my" list, so the saved bill carries that
        // biller's name, which the pop-up title shows.
        val tnb = signedIn.server.state.bills.companies.getValue("my").first { it.id == "TNB" }
        signedIn.server.state.bills.saved += BillsState.Saved("bill-7", "user-1", tnb, "220012345678", reminderDay = 5)
        // The profile id "42" is the same as the push's userId, and the push's id is the saved
        // bill's id.
        BigPayApp.component(signedIn.app).get(AccountManager::class.java).setProfile(Profile("42", ProfileStatus.ACTIVE))
        // The push is handed straight to the messaging service before home is built.
        Robolectric.buildService(FCMMessagingService::class.java).create().get().onMessageReceived(
            RemoteMessage("bigpay", mapOf("type" to "BILL_PAYMENT_REMINDER", "userId" to "42", "id" to "bill-7", "body" to "Your bill is due.")))
        val home = Robolectric.buildActivity(ActiveCardMainActivity::class.java,
            launchedFrom { ActiveCardMainActivity.start(signedIn.app) }.first).setup().get()
        // The test looks for the pop-up among the activities that home starts.
        awaitMain { shadowOf(home).peekNextStartedActivity()?.component?.className == BillsReminderPopUpActivity::class.java.name }

        val popup = Robolectric.buildActivity(BillsReminderPopUpActivity::class.java, shadowOf(home).nextStartedActivity).setup().get()
        assertEquals("Pay your Tenaga Nasional bill today", popup.findViewById<TextView>(R.id.tvTitle).text.toString())
        popup.findViewById<View>(R.id.btnPayBillNow).performClick()
        assertEquals(BillsActivity::class.java.name, shadowOf(popup).nextStartedActivity.component!!.className)
        // Pay now opens the bills screen and also finishes the pop-up.
        assertTrue(popup.isFinishing)
    }

    @Test
    fun exportPicksTheDaysInTheDatePickerAndSharesTheServersStatement() {
        // Analytics is switched on so that its pager page, tagged 1, carries the export button.
        signedIn.switchOn("ANALYTICS")
        val today = SimpleDateFormat("yyyy-MM-dd", Locale.US).format(Date())
        // Dated today, the same day the export request must use for both ends when Done is pressed
        // without changing the dates.
        signedIn.server.state.home.transactions += HomeState.Transaction(3L, "user-1", "${today}T09:00", "Grocer", BigDecimal("-20.00"), "MYR")
        val home = Robolectric.buildActivity(ActiveCardMainActivity::class.java,
            launchedFrom { ActiveCardMainActivity.start(signedIn.app) }.first).setup().get()
        val analytics = home.findViewById<View>(R.id.contentPager).findViewWithTag<ViewGroup>(1)
        analytics.findViewById<View>(R.id.analyticsExport).performClick()
        awaitMain { ShadowDialog.getLatestDialog()?.findViewById<View>(R.id.btnDone) != null }

        // Done confirms the dates and opens the format list; row 1 is the format that the request
        // sends as "csv".
        ShadowDialog.getLatestDialog().findViewById<View>(R.id.btnDone).performClick()
        val formats = ShadowDialog.getLatestDialog().window!!.decorView.first(ListView::class.java)!!
        formats.performItemClick(null, 1, 1)
        awaitMain { shadowOf(home).peekNextStartedActivity()?.action == Intent.ACTION_CHOOSER }
        val export = signedIn.server.requests.single { it.path == "/transactions/export" }
        // Exactly one export request, with today as both bounds and the chosen format.
        assertEquals(listOf(today, today, "csv"), listOf(export.query["from"], export.query["to"], export.query["format"]))
        // The analytics content is still visible after the share chooser is started.
        assertEquals(View.VISIBLE, analytics.findViewById<View>(R.id.analyticsScrollView).visibility)
    }

    @Test
    fun aPdfStatementTheServerRefusesSharesNothingAndTheExportCanBeAskedAgain() {
        signedIn.switchOn("ANALYTICS")
        val home = Robolectric.buildActivity(ActiveCardMainActivity::class.java,
            launchedFrom { ActiveCardMainActivity.start(signedIn.app) }.first).setup().get()
        val export = home.findViewById<View>(R.id.contentPager).findViewWithTag<ViewGroup>(1).findViewById<View>(R.id.analyticsExport)
        export.performClick()
        awaitMain { ShadowDialog.getLatestDialog()?.findViewById<View>(R.id.btnDone) != null }

        ShadowDialog.getLatestDialog().findViewById<View>(R.id.btnDone).performClick()
        // Row 0 picks the other format, which this test expects the server to refuse.
        ShadowDialog.getLatestDialog().window!!.decorView.first(ListView::class.java)!!.performItemClick(null, 0, 0)
        // Waits for both the request and the export button being enabled again, so a refused
        // export can be asked for once more.
        awaitMain { signedIn.server.requests.any { it.path == "/transactions/export" } && export.isEnabled }
        // Nothing is started, no chooser or anything else, when the statement is refused.
        assertEquals(null, shadowOf(home).peekNextStartedActivity()?.action)
    }
}
