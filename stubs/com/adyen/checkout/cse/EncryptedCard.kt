// Stands in for com.adyen.checkout.cse.EncryptedCard (Adyen client-side encryption): each card
// field encrypted on its own; the one-letter accessors are the minified names the app calls.
package com.adyen.checkout.cse

class EncryptedCard(
    val encryptedCardNumber: String?,
    val encryptedExpiryMonth: String?,
    val encryptedExpiryYear: String?,
    val encryptedSecurityCode: String?,
) {
    fun g(): String? = encryptedCardNumber
    fun f(): String? = encryptedExpiryYear
    fun e(): String? = encryptedExpiryMonth
    fun h(): String? = encryptedSecurityCode
}
