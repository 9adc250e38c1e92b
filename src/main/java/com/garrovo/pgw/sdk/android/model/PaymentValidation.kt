/*
 * Models payer details for payment validation (contact, card, account, billing and shipping fields
 * plus a nested additional object) as a kotlinx-serializable class whose JSON keys match the
 * property names. Every property is a read-only val defaulting to an empty string or a new object,
 * so a directly constructed instance is all-empty. It is also Parcelable, but only one int crosses
 * the parcel, so an unparceled instance holds defaults.
 */
package com.garrovo.pgw.sdk.android.model

import android.os.Parcel
import android.os.Parcelable
import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
class PaymentValidation : Parcelable {
	@SerialName("name")
	val name: String = ""
	@SerialName("email")
	val email: String = ""
	@SerialName("mobileNo")
	val mobileNo: String = ""
	@SerialName("cardNo")
	val  cardNo: String = ""
	@SerialName("expiryDate")
	val  expiryDate: String = ""
	@SerialName("securityCode")
	val  securityCode: String = ""
	@SerialName("pin")
	val  pin: String = ""
	@SerialName("token")
	val  token: String = ""
	@SerialName("accountNo")
	val  accountNo: String = ""
	@SerialName("billingAddress1")
	val  billingAddress1: String = ""
	@SerialName("billingAddress2")
	val  billingAddress2: String = ""
	@SerialName("billingAddress3")
	val  billingAddress3: String = ""
	@SerialName("billingCity")
	val  billingCity: String = ""
	@SerialName("billingState")
	val  billingState: String = ""
	@SerialName("billingPostalCode")
	val  billingPostalCode: String = ""
	@SerialName("billingCountryCode")
	val  billingCountryCode: String = ""
	@SerialName("shippingAddress1")
	val  shippingAddress1: String = ""
	@SerialName("shippingAddress2")
	val  shippingAddress2: String = ""
	@SerialName("shippingAddress3")
	val  shippingAddress3: String = ""
	@SerialName("shippingCity")
	val  shippingCity: String = ""
	@SerialName("shippingState")
	val  shippingState: String = ""
	@SerialName("shippingPostalCode")
	val  shippingPostalCode: String = ""
	@SerialName("shippingCountryCode")
	val  shippingCountryCode: String = ""
	@SerialName("additional")
	val  additional: PaymentValidationAdditional = PaymentValidationAdditional()
	@SerialName("customerNote")
	val  customerNote: String = ""
	@SerialName("issuedDate")
	val  issuedDate: String = ""

	/**
	 * No file descriptors are held, so the contents mask is zero.
	 */
	override fun describeContents() = 0

	// Only a marker is written; fields are not carried through the parcel.
	override fun writeToParcel(dest: Parcel, flags: Int) {
		dest.writeInt(1)
	}

	companion object {
		@JvmField
		val CREATOR: Parcelable.Creator<PaymentValidation> = object : Parcelable.Creator<PaymentValidation> {
			override fun createFromParcel(parcel: Parcel) = run {
				// Consumes the int written by writeToParcel so the read position stays aligned;
				// its value is ignored.
				parcel.readInt()
				PaymentValidation()
			}

			override fun newArray(size: Int): Array<PaymentValidation?> {
				return arrayOfNulls(size)
			}
		}
	}
}
