/*
 * Builds the app's custom return URL scheme from its package name, and decides for a payment code
 * whether the payment returns to the app through that scheme or to the environment's default URL.
 * These methods read the context held in PGWSDK.instance, so it must be set first.
 */
package com.garrovo.pgw.sdk.android.helper

import android.content.Context
import android.net.Uri
import com.garrovo.pgw.sdk.android.core.PGWSDK
import com.garrovo.pgw.sdk.android.model.PaymentCode

object UtilHelper {
    /**
     * Returns "" for a null context or any failure, and paymentReturnUrl treats that as no app
     * scheme.
     */
    fun packageNameOf(context: Context?): String = try {
        if (context != null)
            context.packageName
        else
            ""

    } catch (e: Exception) {
        ""
    }

    @JvmStatic
    fun appScheme(): String {
        return String.format(
            "pgw%s://2c2p",
            packageNameOf(PGWSDK.instance.pgwsdkParams.context!!.get())
        )
    }

    @JvmStatic
    fun verifyAppScheme(uri: Uri?): Boolean {
        if (uri != null) {
            val check = String.format(
                "pgw%s://2c2p",
                packageNameOf(PGWSDK.instance.pgwsdkParams.context!!.get())
            )
            // Only the scheme and host are compared, ignoring case; the path and query play no
            // part.
            if (check.equals("${uri.scheme}://${uri.host}", true))
                return true
        }
        return false
    }

    fun paymentReturnUrl(
        paymentCode: PaymentCode,
        paymentToken: String
    ): String {
        val defaultUrl =
            PGWSDK.instance.pgwsdkParams.apiEnvironment.paymentResponseReturnUrl(paymentToken)
        // The entries are scanned in order, and the first match ends the loop.
        val appSchemes = listOf(
            PaymentCode("MOMO", "", ""),
            PaymentCode("SHPPAY", "", ""),
            PaymentCode("LINE", "", ""),
            PaymentCode("MACAUPASS", "", ""),
            PaymentCode("MPALIPAY", "", ""),
            PaymentCode("MPWECHAT", "", ""),
            PaymentCode("123", "", "DEEPLINK"),
            PaymentCode("123", "SGDBS", "WEBPAY"),
        )
        val appScheme = mutableListOf<PaymentCode>()
        for (item in appSchemes) {
            appScheme.clear()
            val chkSpayApp =
                paymentCode.getChannelCode().equals("123", true)
            when {
                // For channel 123, a DEEPLINK agent channel code matches the first entry at once.
                // Otherwise an entry matches only if both its agent code and its agent channel
                // code equal the payment code's.
                chkSpayApp -> {
                    val chkCode =
                        paymentCode.getChannelCode().equals("123", true)
                    val chkAgentChannel = paymentCode.getAgentChannelCode().equals("DEEPLINK", true)
                    if (chkCode && chkAgentChannel) {
                        appScheme.add(item)
                    } else {
                        val chkAgentCode = item.getAgentCode().equals(paymentCode.getAgentCode(), true)
                        val chkPaymentAgentChannelCode =
                            item.getAgentChannelCode().equals(paymentCode.getAgentChannelCode(), true)
                        if (chkAgentCode && chkPaymentAgentChannelCode) {
                            appScheme.add(item)
                        }
                    }
                }

                // This is a prefix test: LINE matches the LINE entry, and an empty channel code is
                // a prefix of every entry.
                item.getChannelCode().startsWith(paymentCode.getChannelCode()) -> appScheme.add(item)
            }
            if (appScheme.isNotEmpty())
                break
        }

        return if (appScheme.isNotEmpty() && packageNameOf(PGWSDK.instance.pgwsdkParams.context!!.get()).isNotEmpty()) {
            appScheme() + "?paymentToken=${paymentToken}"
        } else {
            defaultUrl
        }
    }
}
