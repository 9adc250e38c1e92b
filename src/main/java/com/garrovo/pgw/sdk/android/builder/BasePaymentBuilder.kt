package com.garrovo.pgw.sdk.android.builder

import com.garrovo.pgw.sdk.android.model.PaymentCode
import com.garrovo.pgw.sdk.android.model.PaymentData
import com.garrovo.pgw.sdk.android.model.UserAddress

/**
 *
 * This is the base builder class of all builder classes. All user input fields will be here.
 *
 */
@Suppress("UNCHECKED_CAST")
sealed class BasePaymentBuilder<T> {

    /**
     * All fields start null, and buildData copies a field that was never set as null. paymentCode
     * is public so subclass constructors and build methods can set and read it.
     */
    private var fxRateId: String? = null
    private var name: String? = null
    private var email: String? = null
    private var mobileNo: String? = null
    private var customerNote: String? = null
    private var paymentExpiry: String? = null
    var paymentCode: PaymentCode? = null
    private var userAddress: UserAddress? = null

    /**
     * Sets the FXRateId for the payment.
     *
     * @param fxRateId the FXRateId.
     * @return the builder itself for chaining the setting.
     */
    fun setFXRateId(fxRateId: String?): T {
        // Every setter returns this cast to T, which holds only because each subclass names itself
        // as T. This keeps chained calls typed as the concrete builder.
        this.fxRateId = fxRateId
        return this as T
    }

    /**
     * Sets the user's name.
     *
     * @param name the user's name.
     * @return the builder itself for chaining the setting.
     */
    fun setName(name: String?): T {
        this.name = name
        return this as T
    }

    /**
     * Sets the user's email.
     *
     * @param email the user's email.
     * @return the builder itself for chaining the setting.
     */
    fun setEmail(email: String?): T {
        this.email = email
        return this as T
    }

    /**
     * Sets the user's mobile no.
     *
     * @param mobileNo the user's mobile no.
     * @return the builder itself for chaining the setting.
     */
    fun setMobileNo(mobileNo: String?): T {
        this.mobileNo = mobileNo
        return this as T
    }

    /**
     * Sets the custom note for the payment.
     *
     * @param customerNote the custom note.
     * @return the builder itself for chaining the setting.
     */
    fun setCustomerNote(customerNote: String?): T {
        this.customerNote = customerNote
        return this as T
    }

    /**
     * Sets the payment's expiry date.
     *
     * @param paymentExpiry the payment's expiry date.
     * @return the builder itself for chaining the setting.
     */
    fun setPaymentExpiry(paymentExpiry: String?): T {
        this.paymentExpiry = paymentExpiry
        return this as T
    }

    /**
     * Sets the user's address.
     *
     * @param userAddress the [UserAddress].
     * @return the builder itself for chaining the setting.
     */
    fun setUserAddress(userAddress: UserAddress?): T {
        this.userAddress = userAddress
        return this as T
    }

    /**
     * Builds payment data based on user data.
     *
     * @return the built [PaymentData].
     */
    fun buildData(): PaymentData {
        // Makes a new PaymentData on each call, so repeated builds never share one. Subclasses add
        // their own fields to the returned object after this call.
        val paymentData = PaymentData()

        // set non card data
        paymentData.fXRateId = fxRateId
        paymentData.name = name
        paymentData.email = email
        paymentData.mobileNo = mobileNo
        paymentData.paymentExpiry = paymentExpiry
        paymentData.customerNote = customerNote

        // set address data if any
        userAddress?.let {
            if (it.userBillingAddress != null) {
                it.userBillingAddress?.let { address ->
                    paymentData.billingAddress1 = address.address1
                    paymentData.billingAddress2 = address.address2
                    paymentData.billingAddress3 = address.address3
                    paymentData.billingCity = address.city
                    paymentData.billingState = address.state
                    paymentData.billingPostalCode = address.postalCode
                    paymentData.billingCountryCode = address.countryCode
                }
            }
            if (it.userShippingAddress != null) {
                paymentData.shippingAddress1 = it.userShippingAddress?.address1
                paymentData.shippingAddress2 = it.userShippingAddress?.address2
                paymentData.shippingAddress3 = it.userShippingAddress?.address3
                paymentData.shippingCity = it.userShippingAddress?.city
                paymentData.shippingState = it.userShippingAddress?.state
                paymentData.shippingPostalCode = it.userShippingAddress?.postalCode
                paymentData.shippingCountryCode = it.userShippingAddress?.countryCode
            }
        }

        return paymentData
    }
}
