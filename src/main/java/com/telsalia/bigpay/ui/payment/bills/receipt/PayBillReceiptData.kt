package com.telsalia.bigpay.ui.payment.bills.receipt

import com.telsalia.bigpay.model.network.response.Transaction
import kn.AccountType
import receipt.BillsReceiptData
import java.math.BigDecimal
import java.util.Date

/** The receipt of one paid bill, as the bills flow and the transaction list open it. */
data class PayBillReceiptData(
    override val companyName: String?,
    override val accountType: AccountType?,
    override val accountNumber: String?,
    override val description: String?,
    override val amount: BigDecimal?,
    override val status: Transaction.StringStatus,
    override val date: Date?,
    override val transactionId: String?
) : BillsReceiptData
