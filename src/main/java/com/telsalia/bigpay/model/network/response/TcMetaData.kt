package com.telsalia.bigpay.model.network.response

import android.content.Context
import caldebex.module.contact.private_.gr5
import title.TitleProvider as hi6
import java.io.Serializable

data class TcMetaData(
    @gr5("title")
    val tcTitle: String,
    @gr5("path")
    val path: String,
    private val tcType: TcTypeInternal? = TcTypeInternal.HTML
): Serializable, hi6 {
    override fun getTitle(context: Context): String = tcTitle

    /**
     * tcType may still be null despite its default, and null is read as HTML.
     */
    fun getTermsType(): TcTypeInternal = tcType ?: TcTypeInternal.HTML

}
