package com.garrovo.pgw.sdk.android.securepay

import org.json.JSONObject

/** ******
 The JWE payload build by the Payload by your card and parameter information.
 ****** */
class Payload {
    private val timestamp: Long
    private val clientVersion: String
    private val clientType: String
    var cardNo: String
    var expiryMonth: Int
    var expiryYear: Int
    var issuedMonth: Int
    var issuedYear: Int
    var securityCode: String
    var pin: String
    var merchantId: String
    var paymentToken: String

    init {
        // Captured once at construction, so a reused Payload keeps its first timestamp.
        timestamp = System.currentTimeMillis()
        clientVersion = "2.1.0"
        clientType = "ANDROID"
        cardNo = ""
        // -1 marks a date field that was never set; build() still sends it as -1.
        expiryMonth = -1
        expiryYear = -1
        issuedMonth = -1
        issuedYear = -1
        securityCode = ""
        pin = ""
        merchantId = ""
        paymentToken = ""
    }

    /**
     * Serializes every field, unset ones included. The JSON key for merchantId is spelled
     * merchantID.
     */
    fun build(): String {
        val jsonObject = JSONObject(
            mapOf(
                "timestamp" to timestamp,
                "clientVersion" to clientVersion,
                "clientType" to clientType,
                "cardNo" to cardNo,
                "expiryMonth" to expiryMonth,
                "expiryYear" to expiryYear,
                "issuedMonth" to issuedMonth,
                "issuedYear" to issuedYear,
                "securityCode" to securityCode,
                "pin" to pin,
                "merchantID" to merchantId,
                "paymentToken" to paymentToken
            )
        )

        return jsonObject.toString()
    }


    /**
     * Masks the card number by displaying the first 8 digits and the last 4 digits,
     * while replacing the middle part with "X" characters.
     *
     * @return A string representing the masked card number, or an empty string if the card number is too short.
     */
    fun maskedCardNo(): String {
        // At least 13 characters are needed so the 8-character head and 4-character tail never
        // overlap. For example, 16 digits give 8 kept, 4 X's, then 4 kept.
        if (cardNo.isNotEmpty() && cardNo.length > 12) {
            val firstEightDigits = cardNo.substring(0, 8)
            val lastFourDigits = cardNo.substring(cardNo.length - 4, cardNo.length)

            // Create a string of "X" characters with length equal to the number of digits in the middle part
            val middleXs = "X".repeat(cardNo.length - 12)

            return firstEightDigits + middleXs + lastFourDigits
        }
        return ""
    }
}
