/*
 * Enum of blocked transaction kinds, currently holding only LOCKED_TRANSACTION.
 */
package com.telsalia.bigpay.model.network.models.recentactivity

enum class BlockedTransactionType { LOCKED_TRANSACTION }
