// Stands in for com.adyen.checkout.cse.Card (Adyen client-side encryption): the card fields to be
// encrypted, built with its Builder.
package com.adyen.checkout.cse

/**
 * Builder gathers the fields, strips spaces from the number and rejects months outside 1..12.
 */
class Card private constructor(
    val number: String?,
    val expiryMonth: Int?,
    val expiryYear: Int?,
    val securityCode: String?,
) {
    class Builder {
        private var number: String? = null
        private var expiryMonth: Int? = null
        private var expiryYear: Int? = null
        private var securityCode: String? = null

        fun setNumber(number: String) = apply { this.number = number.replace(" ", "") }

        fun setExpiryDate(month: Int, year: Int) = apply {
            require(month in 1..12) { "Invalid expiry month: $month" }
            expiryMonth = month
            expiryYear = year
        }

        fun setSecurityCode(securityCode: String) = apply { this.securityCode = securityCode }

        fun build() = Card(number, expiryMonth, expiryYear, securityCode)
    }
}
