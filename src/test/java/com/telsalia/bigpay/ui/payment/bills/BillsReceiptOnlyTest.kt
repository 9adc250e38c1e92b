/*
 * Opens BillsReceiptOnlyActivity with a PayBillReceiptData and checks how each field is shown or
 * hidden. No fake server is used. The @Before step sets the country to MY and starts a session,
 * and the receipt is drawn only from the data passed through the start helper.
 */
package com.telsalia.bigpay.ui.payment.bills

import android.app.Activity
import android.view.View
import android.widget.TextView
import api.SessionStore
import com.telsalia.bigpay.R
import com.telsalia.bigpay.model.network.response.Transaction
import com.telsalia.bigpay.ui.payment.bills.receipt.PayBillReceiptData
import config.CurrencyConfig
import kn.AccountType
import org.junit.Assert.assertEquals
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import java.math.BigDecimal
import java.util.Date

@RunWith(RobolectricTestRunner::class)
class BillsReceiptOnlyTest {

    private val app = RuntimeEnvironment.getApplication()

    @Before
    fun signIn() {
        // The MY country gives the MYR currency and the +60 prefix seen in the expected texts.
        CurrencyConfig.instance.setCountry("MY", app)
        SessionStore(app).start("token-1")
    }

    private fun open(data: PayBillReceiptData): Activity {
        val host = Robolectric.buildActivity(Activity::class.java).setup().get()
        BillsReceiptOnlyActivity.start(host, data)
        return Robolectric.buildActivity(BillsReceiptOnlyActivity::class.java, shadowOf(host).nextStartedActivity).setup().get()
    }

    private fun text(screen: Activity, id: Int) = screen.findViewById<TextView>(id).text.toString()

    @Test
    fun aPaidBillsReceiptShowsWhatWasPaidWithoutActions() {
        // The transaction id is given with surrounding spaces, which the screen trims.
        val screen = open(PayBillReceiptData("Maxis", AccountType.PHONE_NUMBER, "123456789", "March bill",
            BigDecimal("88.00"), Transaction.StringStatus.APPROVED, Date(0), " TX-77 "))

        assertEquals("Maxis", text(screen, R.id.billsReceiptTo))
        assertEquals("Mobile number", text(screen, R.id.billsReceiptAccountNumberLabel))
        assertEquals("+60 123456789", text(screen, R.id.billsReceiptAccountNumber))
        // 88.00 is shown without its decimal zeros.
        assertEquals("88 MYR", text(screen, R.id.totalPaid))
        assertEquals("Approved", text(screen, R.id.billsReceiptPaymentStatus))
        assertEquals("TX-77", text(screen, R.id.billsReceiptTransactionId))
        // This receipt-only screen hides its share and done buttons.
        assertEquals(View.GONE, screen.findViewById<View>(R.id.shareButton).visibility)
        assertEquals(View.GONE, screen.findViewById<View>(R.id.doneButton).visibility)
    }

    @Test
    fun aDeclinedBillWithoutDetailsShowsOnlyItsStatus() {
        // Null payee, number, amount and date, a description of spaces and an empty transaction
        // id: each counts as missing and hides its row.
        val screen = open(PayBillReceiptData(null, AccountType.ACCOUNT_NUMBER, null, "  ",
            null, Transaction.StringStatus.DECLINED, null, ""))

        assertEquals("Declined", text(screen, R.id.billsReceiptPaymentStatus))
        // The label follows the account type even when no number is shown.
        assertEquals("Account number", text(screen, R.id.billsReceiptAccountNumberLabel))
        for (id in listOf(R.id.billsReceiptToContainer, R.id.billsReceiptAccountNumberContainer,
                R.id.billsReceiptDescriptionContainer, R.id.totalPaid, R.id.billsReceiptTransactionIdContainer)) {
            assertEquals(View.GONE, screen.findViewById<View>(id).visibility)
        }
    }
}
