/*
 * Model for card-number and amount validation rules, filled through kotlinx serialization. Its
 * Parcelable side carries no field values, so a parcel round trip yields a fresh instance with
 * default validations.
 */
package com.garrovo.pgw.sdk.android.model

import android.os.Parcel
import android.os.Parcelable
import kotlinx.serialization.Serializable

@Serializable
class PaymentValidationAdditional : Parcelable {

    val cardNo: CardNoValidation = CardNoValidation()
    val amount: AmountValidation = AmountValidation()

    override fun describeContents(): Int = 0

    /**
     * Only the int 1 is written; neither validation object is parcelled.
     */
    override fun writeToParcel(out: Parcel, flags: Int) = out.writeInt(1)

    companion object {
        @JvmField
        val CREATOR = object : Parcelable.Creator<PaymentValidationAdditional> {

            override fun createFromParcel(source: Parcel): PaymentValidationAdditional {
                // Consumes that int so the parcel position matches what writeToParcel wrote.
                source.readInt()
                return PaymentValidationAdditional()
            }

            override fun newArray(size: Int): Array<PaymentValidationAdditional?> = arrayOfNulls(size)

        }
    }
}
