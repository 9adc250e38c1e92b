package com.telsalia.bigpay.model.network.response

import java.math.BigDecimal
import java.util.Date

/**
 * Missing amounts become zero and missing currencies empty strings. A missing transferType becomes
 * CREDIT, status SUCCESS, and timestamp the conversion time. Customer name, address, merchant
 * website and image URL are always empty, and transactionType fills both type fields.
 */
fun TransactionDetails.toTransaction(): Transaction = Transaction(
    id = this.id,
    customerName = "",
    customerAddress = "",
    transactionType = this.transactionType,
    orgTransactionType = this.transactionType,
    transferType = this.transferType ?: Transaction.TransferType.CREDIT,
    pgSource = this.pgSource,
    amount = this.amount,
    currency = this.currency,
    billingAmount = this.billingAmount ?: BigDecimal(0),
    billingCurrency = this.billingCurrency ?: "",
    transAmount = this.transAmount ?: BigDecimal(0),
    transCurrency = this.transCurrency ?: "",
    totalAmount = this.totalAmount ?: BigDecimal(0),
    totalCurrency = this.totalCurrency ?: "",
    transactionRateAmount = this.transactionRateAmount,
    billingRateAmount = this.billingRateAmount,
    categoryGroup = this.categoryGroup,
    destId = this.destId,
    destUserToken = this.destUserToken,
    timestamp = this.timestamp ?: Date(),
    status = this.status ?: Transaction.Status.SUCCESS,
    destDisplayName = this.destDisplayName,
    destContactName = this.destContactName,
    errorMessage = this.errorMessage,
    merchantWebsiteUrl = "",
    merchant = this.merchant,
    transStatus = this.transStatus,
    imageUrl = "",
    loyaltyPoints = this.loyaltyPoints,
    label = this.label,
    reminderCount = this.reminderCount
)
