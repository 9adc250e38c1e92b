/*
 * Holds a title and path read by Gson under those JSON names, plus a type, and returns the stored
 * title for any context.
 */
package com.telsalia.bigpay.model.network.response

import android.content.Context
import com.google.gson.annotations.SerializedName
import title.TitleProvider as hi6
import java.io.Serializable

data class TcMetaData(
    @SerializedName("title")
    val tcTitle: String,
    @SerializedName("path")
    val path: String,
    private val tcType: TcTypeInternal? = TcTypeInternal.HTML
): Serializable, hi6 {
    override fun getTitle(context: Context): String = tcTitle

    /**
     * Gson can leave tcType null despite the default, so HTML is applied again here.
     */
    fun getTermsType(): TcTypeInternal = tcType ?: TcTypeInternal.HTML

}
