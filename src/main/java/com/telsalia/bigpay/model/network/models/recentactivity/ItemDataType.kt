/*
 * The kinds of data a recent-activity item can carry, in seven values.
 */
package com.telsalia.bigpay.model.network.models.recentactivity

enum class ItemDataType {
    LOCKED_TRANSACTION_REMITTANCE,
    TRANSACTION,
    EVENT,
    SPLIT_BILL,
    MONTHLY_SUMMARY,
    ACTIVE_BILL_REMINDER,
    TRANSACTION_V2
}
