/*
 * Mutable device position sent in requests. Every field is nullable, so a position can be partly
 * filled or missing, and Serializable allows Java serialization.
 */
package com.telsalia.bigpay.model.network.request

import java.io.Serializable

data class BpLocation(
    var deviceId: String? = null,
    var latitude: Double? = null,
    var longitude: Double? = null,
    var accuracy: Float? = null,
    var bearing: Float? = null
) : Serializable {
    /**
     * Builds a location holding only the device id, with every position field null.
     */
    constructor(deviceId: String?) : this(deviceId, null, null, null, null)
}
