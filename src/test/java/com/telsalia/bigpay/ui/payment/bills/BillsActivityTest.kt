/*
 * Walks the bills flow inside one BillsActivity, whose stages (company list, details, reminder,
 * review, receipt) replace one another in a single container. tenagaDetails opens it from the
 * payments page and reaches Tenaga Nasional's details page. Tests then drive that page and check
 * both what the screen shows and what the fake server recorded: balance, bill payments, saved
 * bills and home rows. The passcode step is a separate activity, answered here by handing the
 * screen a RESULT_OK.
 */
package com.telsalia.bigpay.ui.payment.bills

import android.app.Activity
import android.view.View
import android.widget.Button
import android.widget.FrameLayout
import android.widget.TextView
import billdetails.BillDetailsView
import com.telsalia.bigpay.R
import com.telsalia.bigpay.ui.passcode.PasscodeActivity
import com.telsalia.bigpay.ui.payment.bills.receipt.BillsReceiptView
import java.math.BigDecimal
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import reminders.ReminderView
import review.ReviewDetailsView
import selectcompany.SelectCompanyView
import support.SignedIn
import support.awaitMain

/** Job 5: paying a bill from the bills screen: biller, details, review, passcode, receipt; the wallet pays it. And a bill's reminder. */
@RunWith(RobolectricTestRunner::class)
class BillsActivityTest {

    private val signedIn = SignedIn()

    @After
    fun close() = signedIn.close()

    /**
     * The current stage is the container's first child; the as? cast gives null while another
     * stage is shown, which lets awaitMain poll for a given stage.
     */
    private inline fun <reified T : View> BillsActivity.page(): T? =
        findViewById<FrameLayout>(R.id.activityBillsStageContainer).getChildAt(0) as? T

    /** The bills screen opened from payments, on Tenaga Nasional's details page with customer number 2200 1234 5678. */
    private fun tenagaDetails(): Pair<BillsActivity, BillDetailsView> {
        val screen = Robolectric.buildActivity(BillsActivity::class.java, signedIn.fromPaymentsPage(R.string.payments_bills)).setup().get()
        awaitMain { screen.page<SelectCompanyView>() != null }
        val companies = screen.page<SelectCompanyView>()!!
        (0 until companies.childCount).map { companies.getChildAt(it) as Button }.first { it.text == "Tenaga Nasional" }.performClick()
        return screen to screen.page<BillDetailsView>()!!.apply { accountNumberInput.setText("2200 1234 5678") }
    }

    @Test
    fun aBillPaidFromTheWalletEndsOnItsReceipt() {
        signedIn.server.state.payments.credit("user-1", BigDecimal("100"))
        val (screen, details) = tenagaDetails()
        details.nextButton.performClick()
        // Next with no amount yet fails on the company's minimum of 5.
        assertEquals("The least this company takes is 5", details.errorLabel.text.toString())
        details.amountInput.setText("42.50")
        details.nextButton.performClick()
        awaitMain { screen.page<ReviewDetailsView>() != null }
        screen.findViewById<Button>(R.id.billsReviewDetailsBtnPay).performClick()

        val passcode = shadowOf(screen).nextStartedActivityForResult
        assertEquals(PasscodeActivity::class.java.name, passcode.intent.component!!.className)
        // Delivers RESULT_OK for the passcode request without running PasscodeActivity, which lets
        // the payment go ahead.
        shadowOf(screen).receiveResult(passcode.intent, Activity.RESULT_OK, null)
        awaitMain { screen.page<BillsReceiptView>() != null }
        assertEquals("Tenaga Nasional", screen.findViewById<TextView>(R.id.billsReceiptTo).text.toString())
        // 100 credited minus 42.50 paid leaves 57.50; compareTo ignores BigDecimal scale, which
        // equals would not.
        assertEquals(0, BigDecimal("57.50").compareTo(signedIn.server.state.payments.balance("user-1")))
        // The server gets the account number with its spaces removed.
        assertEquals("220012345678", signedIn.server.state.bills.payments.single().accountNumber)
        assertEquals(listOf("Tenaga Nasional  42.50 MYR"), signedIn.homeRows())
    }

    @Test
    fun backFromTheReviewKeepsTheTypedNumberAndNextReviewsAgain() {
        val (screen, details) = tenagaDetails()
        details.amountInput.setText("42.50")
        details.nextButton.performClick()
        awaitMain { screen.page<ReviewDetailsView>() != null }
        @Suppress("DEPRECATION") screen.onBackPressed()
        // The back press returns to the details stage rather than leaving the activity.
        assertEquals("2200 1234 5678", screen.page<BillDetailsView>()!!.accountNumberInput.text.toString())
        details.nextButton.performClick()
        awaitMain { screen.page<ReviewDetailsView>() != null }
    }

    @Test
    fun anotherBillerAfterASavedBillIsNotSavedUnasked() {
        val (screen, details) = tenagaDetails()
        details.addReminder.performClick()
        screen.page<ReminderView>()!!.saveButton.performClick()
        awaitMain { screen.page<BillDetailsView>() != null }
        @Suppress("DEPRECATION") screen.onBackPressed()
        val companies = screen.page<SelectCompanyView>()!!
        (0 until companies.childCount).map { companies.getChildAt(it) as Button }.first { it.text == "Celcom" }.performClick()
        // Reads the details view captured before going back, so it relies on that same view being
        // shown for Celcom: its save box starts unchecked but can still be ticked.
        assertEquals(listOf(false, true), listOf(details.saveBillBox.isChecked, details.saveBillBox.isEnabled))
    }

    @Test
    fun aReminderSetOnTheDetailsPageSavesTheBillWithItsDay() {
        val (screen, details) = tenagaDetails()
        details.addReminder.performClick()
        val reminder = screen.page<ReminderView>()!!
        // Day 5 flows to both the label and the saved bill's reminderDay.
        reminder.dayPicker.value = 5
        reminder.saveButton.performClick()
        awaitMain { screen.page<BillDetailsView>() != null }
        assertEquals("Reminder on day 5 of each month", details.reminderLabel.text.toString())
        val saved = signedIn.server.state.bills.saved.single()
        // Saving the reminder alone stores the bill on the server, with the spaces stripped from
        // its number.
        assertEquals(listOf("user-1", "TNB", "220012345678", 5), listOf(saved.user, saved.company.id, saved.accountNumber, saved.reminderDay))
    }
}
