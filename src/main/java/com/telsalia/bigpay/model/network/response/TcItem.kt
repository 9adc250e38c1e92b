/*
 * Serializable entry pairing a title with a TcType; getTitle ignores context and returns the
 * title.
 */
package com.telsalia.bigpay.model.network.response

import android.content.Context

import java.io.Serializable

import title.TitleProvider

data class TcItem(
    val title: String,
    val type: TcType
) : Serializable, TitleProvider {

    override fun getTitle(context: Context) = title
}
