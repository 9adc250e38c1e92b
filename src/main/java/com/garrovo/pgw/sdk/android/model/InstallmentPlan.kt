package com.garrovo.pgw.sdk.android.model

import android.os.Parcelable
import kotlinx.parcelize.Parcelize
import kotlinx.serialization.Serializable

/**
 * The Installment plan.
 *
 * Use the installment plan to get the installment detail.
 */
@Serializable
@Parcelize
class InstallmentPlan : Parcelable, Comparable<InstallmentPlan> {
    /**
     * The sequence number of this installment plan.
     */
    val sequenceNo = 0

    /**
     * The month period of installment.
     */
    val period = 0

    /**
     * The interest type.
     */
    val interestType = ""

    /**
     * The interest rate.
     */
    val interestRate = 0.0

    /**
     * Monthly installment amount.
     */
    val monthlyAmount = 0.0

    /**
     * Monthly total interest.
     */
    val monthlyInterest = 0.0

    /**
     * The currency code.
     */
    val currencyCode = ""

    /**
     * Description.
     */
    val label = ""

    /**
     * The terms.
     */
    val terms = ""

    /**
     * The payLater payment period.
     */
    val payLaterPeriod = 0

    /**
     * Orders plans ascending by sequence number: sequenceNo 2 against 5 gives -3, so plan 2 sorts
     * first. Plans with equal sequence numbers compare as 0 whatever their other fields hold.
     */
    override fun compareTo(other: InstallmentPlan): Int = sequenceNo - other.sequenceNo
}
