/*
 * Review states of a locked transaction, matched by constant name.
 */
package com.telsalia.bigpay.model.network.models.recentactivity

enum class LockedTransactionStatus {
    REVIEW_IN_PROGRESS,
    REVIEW_COMPLETED,
    REVIEW_DENIED,
    USER_DECLINED,
    TRANSACTION_COMPLETED
}
