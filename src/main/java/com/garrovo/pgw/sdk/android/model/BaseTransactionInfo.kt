/*
 * Sealed serializable base holding a transaction's amount, currency, invoice and description as
 * strings.
 */
package com.garrovo.pgw.sdk.android.model

import android.os.Parcelable
import kotlinx.serialization.Serializable

@Serializable
sealed class BaseTransactionInfo : Parcelable {
    val amount = ""
    val currencyCode = ""
    val invoiceNo = ""
    val productDescription = ""
}
