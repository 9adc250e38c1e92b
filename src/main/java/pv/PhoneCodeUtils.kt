package pv

import com.google.i18n.phonenumbers.PhoneNumberUtil
import com.google.i18n.phonenumbers.Phonenumber
import java.util.Locale

/**
 * Country calling codes, as the phone number fields write them ("+60"): from a region's ISO code
 * or a country's English name (as the country picker returns it), read back from a field's text,
 * and whether a whole number is valid (libphonenumber's metadata).
 */
object PhoneCodeUtils {

    private val util: PhoneNumberUtil get() = PhoneNumberUtil.getInstance()

    /** The calling code of the region [isoCode] ("MY" gives 60); 0 for a region it does not know. */
    @JvmStatic
    fun callingCodeOf(isoCode: String): Int = util.getCountryCodeForRegion(isoCode.uppercase(Locale.ROOT))

    /** The calling code of the country named [countryName] in English, written "+60"; empty when no country has that name. */
    @JvmStatic
    fun phoneCodeFromLocation(countryName: String?): String {
        if (countryName.isNullOrBlank()) return ""
        val iso = Locale.getISOCountries().firstOrNull {
            Locale("", it).getDisplayCountry(Locale.ENGLISH).equals(countryName.trim(), ignoreCase = true)
        } ?: return ""
        val code = callingCodeOf(iso)
        return if (code == 0) "" else "+$code"
    }

    /** The dial code a field holds, as "+" and its digits ("+ 60" gives "+60"). */
    @JvmStatic
    fun toDialCode(text: String): String {
        val digits = text.filter { it.isDigit() }
        return if (digits.isEmpty()) "" else "+$digits"
    }

    /** The first calling code written in [text] ("Malaysia (+60)" gives "+60"); empty when there is none. */
    @JvmStatic
    fun getPhoneCode(text: String): String = Regex("\\+\\d{1,4}").find(text)?.value.orEmpty()

    @JvmStatic
    fun isValidNumber(number: Phonenumber.PhoneNumber): Boolean = number.hasCountryCode() && util.isValidNumber(number)
}
