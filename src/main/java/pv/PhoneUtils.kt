package pv

import com.google.i18n.phonenumbers.PhoneNumberUtil
import com.google.i18n.phonenumbers.Phonenumber
import com.telsalia.bigpay.model.network.models.Country

/** Phone numbers as the forms take them (through libphonenumber). */
object PhoneUtils {

    private val util: PhoneNumberUtil get() = PhoneNumberUtil.getInstance()

    /** A country of the calling-code picker: its calling [code] (60 for "+60 Malaysia"); 0 for an entry without one. */
    data class CountryItem(val code: Int) {
        companion object {
            /** The item of [country], whose name starts with its calling code ("+60 Malaysia"). */
            @JvmStatic
            fun of(country: Country): CountryItem =
                CountryItem(country.countryName.substringBefore(' ').removePrefix("+").toIntOrNull() ?: 0)
        }
    }

    /** The calling code of [region] ("MY" -> 60); 0 for an unknown region. */
    @JvmStatic
    fun regionCallingCode(region: String): Int = util.getCountryCodeForRegion(region.uppercase())

    /** [phoneNumber] in the international form that parsing without a region needs: a "+" is put before bare digits. */
    @JvmStatic
    fun formatPhoneNumberIfNeeded(phoneNumber: String): String {
        val trimmed = phoneNumber.trim()
        return if (trimmed.startsWith("+") || trimmed.isEmpty()) trimmed else "+$trimmed"
    }

    /** Whether [number] is a valid, dialable number of its country. */
    @JvmStatic
    fun isValid(number: Phonenumber.PhoneNumber): Boolean = number.hasCountryCode() && util.isValidNumber(number)

    /** Whether [number] (international form, "+60123456789") is a valid, dialable number of its country. */
    @JvmStatic
    fun isValidPhone(number: String): Boolean =
        runCatching { isValid(util.parse(formatPhoneNumberIfNeeded(number), null)) }.getOrDefault(false)
}
