package com.telsalia.bigpay.model.network.response

import ui.JsonName

/**
 * Both fields are nullable, so callers must handle a missing label or description.
 */
data class LoyaltyPointRule(
    @JsonName("label")
    val label: String?,

    @JsonName("description")
    val description: String?
)
