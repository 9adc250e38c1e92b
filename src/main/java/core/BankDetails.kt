package core

import android.os.Parcelable
import kotlinx.parcelize.Parcelize

/** The recipient's bank account as the bank details step collected it. */
@Parcelize
data class BankDetails(
    val bankName: String,
    val bankCode: String?,
    val accountNumber: String,
    val currencyCode: String?,
) : Parcelable
