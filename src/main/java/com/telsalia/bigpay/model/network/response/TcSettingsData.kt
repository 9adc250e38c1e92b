/*
 * Titled list of TcItem entries; items is var and can be reassigned.
 */
package com.telsalia.bigpay.model.network.response

import java.io.Serializable

data class TcSettingsData(
    val title: String,
    var items: List<TcItem>
) : Serializable
