package com.telsalia.bigpay.model.network.response

import java.io.Serializable

import ui.c_2

/**
 * type may be null; TcTypeInternal offers only HTML and PDF.
 */
data class TcMetaDataInternal(
    @c_2("title") val title: String,
    @c_2("path") val path: String,
    @c_2("type") val type: TcTypeInternal?
) : Serializable {

}
