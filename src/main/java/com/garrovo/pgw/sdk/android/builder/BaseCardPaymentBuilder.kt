package com.garrovo.pgw.sdk.android.builder

import com.garrovo.pgw.sdk.android.model.LoyaltyPoint

/**
 * This is the base builder class of [CardPaymentBuilder], [CustomerTokenPaymentBuilder]
 * and [LoyaltyPointPaymentBuilder], as all of these payment type are card payment based.
 *
 */
@Suppress("UNCHECKED_CAST")
sealed class BaseCardPaymentBuilder<T> : BasePaymentBuilder<T>() {

    /**
     * These fields are public and shared by every card based builder, but each subclass's build
     * decides which of them it copies. expiryMonth and expiryYear start at 0 and the installment
     * periods at -1. Those values are written to PaymentData as they are when no setter is called.
     */
    var expiryMonth: Int = 0
    var expiryYear: Int = 0
    var securityCode: String? = null
    var pin: String? = null
    var installmentInterestType: String? = null
    var installmentPayLaterPeriod: Int = -1
    var installmentPeriod: Int = -1
    var loyaltyPoints: ArrayList<LoyaltyPoint>? = null

    /**
     * Sets the expiry month for the card payment.
     *
     * @param month the expiry month.
     * @return the builder itself for chaining the setting.
     */
    fun expiryMonth(month: Int): T {
        expiryMonth = month
        // This unchecked cast holds only because each subclass passes its own type as T, which
        // keeps chained calls typed as the concrete builder. A subclass declared with another T
        // would fail where the caller uses the result, not here.
        return this as T
    }

    /**
     * Sets the expiry year for the card payment.
     *
     * @param year the expiry year.
     * @return the builder itself for chaining the setting.
     */
    fun expiryYear(year: Int): T {
        expiryYear = year
        return this as T
    }

    /**
     * Sets the installment interest type.
     *
     * @param installmentInterestType the installment interest type.
     * @return the builder itself for chaining the setting.
     */
    fun installmentInterestType(installmentInterestType: String?): T {
        this.installmentInterestType = installmentInterestType
        return this as T
    }

    /**
     * Sets the installment pay later month if using installment payment in pay later payment method.
     *
     * @param installmentPayLaterPeriod the installment pay later month.
     * @return the builder itself for chaining the setting.
     */
    fun installmentPayLaterPeriod(installmentPayLaterPeriod: Int): T {
        this.installmentPayLaterPeriod = installmentPayLaterPeriod
        return this as T
    }

    /**
     * Sets the installment period month.
     *
     * @param installmentPeriod the installment period month.
     * @return the builder itself for chaining the setting.
     */
    fun installmentPeriod(installmentPeriod: Int): T {
        this.installmentPeriod = installmentPeriod
        return this as T
    }

    /**
     * Sets the [LoyaltyPoint]s for the card payment.
     *
     * @param loyaltyPoints the [LoyaltyPoint]s.
     * @return the builder itself for chaining the setting.
     */
    fun loyaltyPoints(loyaltyPoints: ArrayList<LoyaltyPoint>?): T {
        // The builder keeps the list reference it is given, so changes made to that list before
        // build are seen by build.
        this.loyaltyPoints = loyaltyPoints
        return this as T
    }

    /**
     * Sets the pin for the card payment.
     *
     * @param pin the card pin.
     * @return the builder itself for chaining the setting.
     */
    fun pin(pin: String?): T {
        this.pin = pin
        return this as T
    }

    /**
     * Sets the security code for the card payment.
     *
     * @param securityCode the security code.
     * @return the builder itself for chaining the setting.
     */
    fun securityCode(securityCode: String?): T {
        this.securityCode = securityCode
        return this as T
    }
}
