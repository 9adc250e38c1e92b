/*
 * Pairs a URL with the kind of endpoint it belongs to, one of three Type constants, and is
 * Serializable so it can be passed in serialized form.
 */
package com.telsalia.bigpay.model.network.response

import com.google.gson.annotations.SerializedName
import java.io.Serializable

data class EndpointUrl(
    @SerializedName("type")
    val type: Type,

    @SerializedName("url")
    val url: String
) : Serializable {
    enum class Type {
        @SerializedName("ppc-api")
        PpcApi,

        @SerializedName("ppc-file")
        PpcFile,

        @SerializedName("glb-api")
        GlbApi
    }
}
