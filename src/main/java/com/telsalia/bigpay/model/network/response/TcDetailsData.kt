/*
 * Serializable pair of a title and a path.
 */
package com.telsalia.bigpay.model.network.response

import java.io.Serializable

data class TcDetailsData(
    val title: String,
    val path: String
) : Serializable {
    companion object {
        /**
         * Prefixes tcPath with i/tc/, so "a.pdf" becomes the path "i/tc/a.pdf".
         */
        fun withTCPath(title: String, tcPath: String) = TcDetailsData(title, "i/tc/$tcPath")
    }
}
