/*
 * A loyalty point rule's label and description, either of which may be null.
 */
package com.telsalia.bigpay.model.network.response

import com.google.gson.annotations.SerializedName

data class LoyaltyPointRule(
    @SerializedName("label")
    val label: String?,

    @SerializedName("description")
    val description: String?
)
