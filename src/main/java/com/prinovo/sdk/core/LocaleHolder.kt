package com.prinovo.sdk.core

import android.content.Context
import android.telephony.TelephonyManager

/**
 * The country the user is most likely in: the SIM's (or network's) country first, else the
 * country of the device's language setting. ISO2 codes, upper case; null when unknown.
 */
object LocaleHolder {
    fun primaryCountry(context: Context): String? {
        val telephony = context.getSystemService(Context.TELEPHONY_SERVICE) as? TelephonyManager ?: return null
        return (telephony.simCountryIso?.takeIf { it.isNotBlank() } ?: telephony.networkCountryIso?.takeIf { it.isNotBlank() })
            ?.uppercase()
    }

    fun fallbackCountry(context: Context): String? =
        context.resources.configuration.locales[0]?.country?.takeIf { it.isNotBlank() }
}
