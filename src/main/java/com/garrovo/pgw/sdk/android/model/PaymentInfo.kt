/*
 * Holds payment terms, links, installment plans, custom data and a provider read from the
 * serialized names given by SerialName, and can cross Android parcels. Both lists are sorted in
 * place when an instance is built, and parceling writes one int that reading consumes before
 * returning a new default instance.
 */
package com.garrovo.pgw.sdk.android.model

import android.os.Parcel
import android.os.Parcelable
import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
class PaymentInfo : Parcelable {
    @SerialName("terms")
    val terms: String = ""

    @SerialName("promoUrl")
    val promoUrl: String = ""

    @SerialName("plans")
    val installmentPlans: ArrayList<InstallmentPlan> = arrayListOf()

    @SerialName("customData")
    val paymentCustomDatas: ArrayList<PaymentCustomData> = arrayListOf()

    @SerialName("provider")
    val paymentProvider: PaymentProvider = PaymentProvider()

    @SerialName("learnMoreUrl")
    val learnMoreUrl: String = ""

    @SerialName("termsConsent")
    var termsConsent: Boolean = false
        private set

    /**
     * Sorting uses the natural order of InstallmentPlan and PaymentCustomData, so both element
     * types must be Comparable.
     */
    init {
        installmentPlans.sort()
        paymentCustomDatas.sort()
    }

    override fun describeContents() = 0

    override fun writeToParcel(out: Parcel, flags: Int) {
        out.apply {
            writeInt(1)
        }
    }

    companion object {
        @JvmField
        val CREATOR = object : Parcelable.Creator<PaymentInfo> {
            override fun createFromParcel(parcel: Parcel): PaymentInfo {
                parcel.readInt()
                // The result carries only the default property values, not those of the written
                // instance.
                return PaymentInfo()
            }

            override fun newArray(size: Int): Array<PaymentInfo?> = arrayOfNulls(size)
        }
    }
}
