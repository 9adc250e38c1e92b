/*
 * Declares every screen the dashboard can open, as a BaseRouter that the hosting screen
 * implements. Each method carries only the data its target needs, such as a Transaction, a
 * Recipient, an amount or a WebPageSpec. The interface holds no state and needs no call order.
 */
package com.telsalia.bigpay.ui.main.dashboard

import bo.Friend
import com.telsalia.bigpay.model.network.models.recentactivity.LockedRemittanceTransactionItem
import com.telsalia.bigpay.model.network.models.recentactivity.RecentActivityEventDb
import com.telsalia.bigpay.model.network.response.LoyaltyPointTransaction
import com.telsalia.bigpay.model.network.response.Transaction
import com.telsalia.bigpay.model.network.response.TransactionActivity
import fn.WebPage.WebPageSpec
import java.math.BigDecimal
import model.OsSupportInfo
import sn.LocalCountry
import sn.Recipient
import mvp.BaseRouter

interface DashboardRouter : BaseRouter {

    fun navigateToHome()

    fun navigateToNotifications()

    /**
     * Both friend and amount are non-null, so callers must resolve the recipient and the amount
     * before navigating.
     */
    fun navigateToRecipientAmount(friend: Friend ,amount: BigDecimal)

    /**
     * The flag travels with the transaction; how the detail screen returns is up to the
     * implementation.
     */
    fun navigateToTransactionDetail(transaction: Transaction, shouldReturnToActivityDetail: Boolean)

    fun navigateToPromo(program: OsSupportInfo)

    fun navigateToBankTransfer(paymentId: String, friend: Friend)

    fun navigateToLoyaltyDetail(transaction: LoyaltyPointTransaction)

    fun navigateToReceipt(transaction: Transaction)

    fun navigateToSettings()

    fun navigateToLogin()

    /**
     * Because amount defaults to null, callers can open the amount screen with no preset value.
     */
    fun navigateToRemittanceAmountScreen(recipient: Recipient, amount: BigDecimal? = null)

    fun navigateToActivityDetail(event: RecentActivityEventDb)

    fun navigateToRefundDetail(transaction: Transaction)

    fun navigateToEventDetail(event: RecentActivityEventDb)

    fun navigateToTopUp()

    fun navigateToHelp()

    /**
     * Unlike navigateToLockedRemittance, the recipient here is non-null and a LocalCountry is also
     * required.
     */
    fun navigateToRemittanceConfirm(localCountry: LocalCountry, recipient: Recipient)

    fun navigateToAirAsiaLink()

    /**
     * The recipient is nullable, so a locked remittance can be opened even when no matching
     * Recipient is known.
     */
    fun navigateToLockedRemittance(locked: LockedRemittanceTransactionItem, recipient: Recipient?)

    fun navigateToWebView(spec: WebPageSpec)

    fun navigateToTransactionActivity(activity: TransactionActivity)

    fun navigateToShareReceipt(transaction: Transaction)

    fun navigateToRewards()

    fun navigateToStatement()

    fun navigateToVoidTransaction(transaction: Transaction)
}
