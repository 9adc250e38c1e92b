/*
 * Email and password pair; with no annotations, Gson uses the property names as JSON keys.
 */
package com.telsalia.bigpay.model.network.request

data class AirAsiaLoginData(
    val email: String,
    val password: String
)
