/*
 * Request body that carries one PhoneNumber for a phone update.
 */
package com.telsalia.bigpay.model.network.request

data class UpdatePhoneData(
    val phone: PhoneNumber
)
