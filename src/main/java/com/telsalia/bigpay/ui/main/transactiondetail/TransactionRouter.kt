/*
 * Declares the screens the transaction detail can open, as a BaseRouter: merchant, payer,
 * category, details, new or existing transactions, and actions such as refund, dispute, receipt
 * and support; what each call does is left to the implementing class.
 */
package com.telsalia.bigpay.ui.main.transactiondetail

import filters.ActivityFilter
import mvp.BaseRouter
import receipt.SplitBillReceiptData as Category
import com.telsalia.bigpay.model.network.response.Transaction
import com.telsalia.bigpay.model.network.response.TransactionDetails
import bo.Friend
import java.math.BigDecimal

interface TransactionRouter : BaseRouter {
    fun navigateToMerchant(filter: ActivityFilter)
    fun navigateToPayer(friend: Friend)
    fun navigateToCategory(category: Category)
    fun navigateToDetails(details: TransactionDetails)
    fun navigateToTransactionDetail(transaction: Transaction)
    /**
     * Has the same parameters as navigateToTransactionByRef, so only the method name, not the
     * argument types, decides which one a call reaches.
     */
    fun navigateToTransactionById(id: Long, reference: String, highlight: Boolean)
    /**
     * mode takes the TransactionType type nested inside Transaction.
     */
    fun navigateToNewTransaction(
        amount: BigDecimal,
        title: String,
        subtitle: String,
        note: String,
        reference: String,
        mode: Transaction.TransactionType
    )
    fun navigateToPartialPayment(friend: Friend, amount: BigDecimal)
    fun navigateToFees()
    fun navigateToCurrency()
    fun navigateToReceipt()
    fun navigateToRefund()
    fun navigateToDispute()
    fun navigateToInbox()
    fun navigateToReport(friend: Friend)
    fun navigateToChat()
    fun navigateToSupport()
    fun navigateToShare()
    fun navigateToEdit()
    fun navigateToAmount(friend: Friend)
    fun navigateToTags()
    fun navigateToAttachments()
    fun navigateToEditNote()
    fun navigateToTransactionByRef(id: Long, reference: String, highlight: Boolean)
    fun navigateToContact(title: String, tag: Friend)
    fun navigateToReview()
    fun navigateToCancel()
    fun navigateToHistory()
    fun navigateToMap()
}
