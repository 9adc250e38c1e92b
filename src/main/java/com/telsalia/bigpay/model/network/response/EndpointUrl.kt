package com.telsalia.bigpay.model.network.response

import ui.JsonName

data class EndpointUrl(
    @JsonName("type")
    val type: Type,

    @JsonName("url")
    val url: String
) {
    /**
     * Constant names differ from their annotated strings: PpcApi is "ppc-api".
     */
    enum class Type {
        @JsonName("ppc-api")
        PpcApi,

        @JsonName("ppc-file")
        PpcFile,

        @JsonName("glb-api")
        GlbApi
    }
}
