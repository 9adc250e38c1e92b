/*
 * Maps the employee number and email address to the JSON key names the request expects.
 */
package com.telsalia.bigpay.model.network.request

import com.google.gson.annotations.SerializedName

data class AirAsiaEmployee(
    @SerializedName(value = "airAsiaEmployeeNumber")
    val empNumber: String,
    @SerializedName(value = "airAsiaEmployeeEmailAddress")
    val empEmail: String
)
