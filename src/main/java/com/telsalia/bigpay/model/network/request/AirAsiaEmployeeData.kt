/*
 * Wraps the employee details in a single nested object in the request body.
 */
package com.telsalia.bigpay.model.network.request

import com.google.gson.annotations.SerializedName

data class AirAsiaEmployeeData(
    @SerializedName(value = "airAsiaEmployee")
    val airAsiaEmployee: AirAsiaEmployee
)
