/*
 * Wraps one non-null phoneNum string, with no Gson annotation, so its field name is used.
 */
package com.telsalia.bigpay.model.network.request

data class PhoneNumber(
    val phoneNum :String
)
