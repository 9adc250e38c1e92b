package com.telsalia.bigpay.model.network.response

import java.io.Serializable
import ui.JsonName

/**
 * Serializable, so any field added here must also be serializable; all four are strings now.
 */
data class CategoryDetails(
    @JsonName("key")
    val key: String,

    @JsonName("name")
    val name: String,

    @JsonName("iconPath")
    val iconPath: String,

    @JsonName("colorHexCode")
    val colorHexCode: String
) : Serializable
