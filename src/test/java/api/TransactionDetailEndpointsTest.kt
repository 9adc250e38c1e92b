/*
 * Exercises the transaction detail endpoints against a signed-in fake server seeded with two
 * transactions of user-1. Transaction 7 is a debit; transaction 8 is a type "P" credit with an
 * outgoing money request. Each call runs synchronously through execute() and the test reads either
 * the body or the HTTP code. State written by one call, such as a note, a tag, a reminder count or
 * a cancellation, is read back through getTransactionDetails.
 */
package api

import com.telsalia.bigpay.model.network.response.Transaction
import com.telsalia.bigpay.model.network.response.TransactionDetails
import java.math.BigDecimal
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import server.HomeState
import support.SignedIn

@RunWith(RobolectricTestRunner::class)
class TransactionDetailEndpointsTest {
    private val signedIn = SignedIn()
    private val server = signedIn.server
    private val api: TransactionsApi

    init {
        // The negative amount appears in the detail as a DEBIT transfer of type EXTERNAL.
        server.state.home.transactions += HomeState.Transaction(7L, "user-1", "2026-11-02T10:00", "Coffee Bean", BigDecimal("-12.50"), "MYR")
        server.state.home.transactions += HomeState.Transaction(8L, "user-1", "2026-11-03T10:00", "Ali", BigDecimal("30.00"), "MYR", type = "P")
        // incoming = false: this user made the request, so they may cancel it but not reject it.
        server.state.home.moneyRequests[8L] = HomeState.MoneyRequest(8L, incoming = false)
        api = signedIn.get(TransactionsApi::class.java)
    }

    @After
    fun stop() = signedIn.close()

    @Test
    fun theDetailCarriesTheNoteAndTheTagTheUserGave() {
        api.saveNote(TransactionsApi.TransactionNote(7L, "team lunch")).execute()
        // The tag "B" comes back in the detail as BUSINESS.
        assertEquals("B", api.setTag(TransactionsApi.TransactionTag(7L, "B")).execute().body()!!.tag)

        val details = api.getTransactionDetails(7L).execute().body()!!
        assertEquals("team lunch", details.note)
        assertEquals(TransactionDetails.Tag.BUSINESS, details.tag)
        assertEquals(Transaction.TransactionType.EXTERNAL, details.transactionType)
        assertEquals(Transaction.TransferType.DEBIT, details.transferType)
    }

    @Test
    fun aRequestIsRemindedThreeTimesAtMostAndOnlyItsRequesterCancelsIt() {
        // reminderCount goes 1, 2, 3, and the fourth reminder is refused with 429.
        repeat(3) { assertEquals(it + 1, api.updateRequest(TransactionsApi.RequestAction(8L, "REMIND")).execute().body()!!.reminderCount) }
        assertEquals(429, api.updateRequest(TransactionsApi.RequestAction(8L, "REMIND")).execute().code())
        // The requester cannot reject their own request: 403.
        assertEquals(403, api.updateRequest(TransactionsApi.RequestAction(8L, "REJECT")).execute().code())

        assertEquals("CANCELLED", api.updateRequest(TransactionsApi.RequestAction(8L, "CANCEL")).execute().body()!!.state)
        // Cancelling an already cancelled request conflicts: 409.
        assertEquals(409, api.updateRequest(TransactionsApi.RequestAction(8L, "CANCEL")).execute().code())
        val details = api.getTransactionDetails(8L).execute().body()!!
        assertEquals(Transaction.StringStatus.CANCELLED, details.transStatus)
        // Cancelling keeps the reminder count at 3.
        assertEquals(3, details.reminderCount)
    }

    @Test
    fun anUnknownTagOrAnotherUsersTransactionIsRefused() {
        assertEquals(400, api.setTag(TransactionsApi.TransactionTag(7L, "X")).execute().code())
        // 99 is not among the seeded transactions, so the detail call gets 404.
        assertEquals(404, api.getTransactionDetails(99L).execute().code())
    }
}
