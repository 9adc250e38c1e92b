/*
 * Wraps the PhoneNumberUtil singleton from libphonenumber to format numbers, read calling codes
 * and check whether numbers are possible. Each parsing method catches NumberParseException and
 * returns a fallback: the input unchanged, -1 or false. Methods that parse without a region first
 * pass the string through withPlusPrefix, so the leading digits are read as the country calling
 * code.
 */
package phone

import com.google.i18n.phonenumbers.NumberParseException
import com.google.i18n.phonenumbers.PhoneNumberUtil
import com.google.i18n.phonenumbers.Phonenumber

object PhoneNumbers {
    fun formatInternational(fullPhoneNumber: String): String {
        val instance = PhoneNumberUtil.getInstance()
        return try {
            // An empty region means only "+"-prefixed numbers can parse, so "441234567890" becomes
            // "+441234567890" and 44 is read as the calling code.
            instance.format(instance.parse(withPlusPrefix(fullPhoneNumber), ""), PhoneNumberUtil.PhoneNumberFormat.INTERNATIONAL)!!
        } catch (e: NumberParseException) {
            fullPhoneNumber
        }
    }

    private fun withPlusPrefix(fullNumber: String): String {
        return if (!fullNumber.startsWith("+")) "+$fullNumber" else fullNumber
    }

    fun getCountryCode(phoneNumber: String?): Int {
        return try {
            // No "+" is added here, so a number without one and with a null region fails to parse
            // and returns -1.
            PhoneNumberUtil.getInstance().parse(phoneNumber, null).countryCode
        } catch (e: NumberParseException) {
            -1
        }
    }

    fun getCallingCodeForRegion(countryIso: String?): Int {
        // libphonenumber returns 0 for an unknown region instead of throwing.
        return PhoneNumberUtil.getInstance().getCountryCodeForRegion(countryIso)
    }

    fun isPossible(phoneNumber: Phonenumber.PhoneNumber): Boolean {
        // Only IS_POSSIBLE counts; results such as IS_POSSIBLE_LOCAL_ONLY or TOO_SHORT all give
        // false.
        return PhoneNumberUtil.getInstance().isPossibleNumberWithReason(phoneNumber) === PhoneNumberUtil.ValidationResult.IS_POSSIBLE
    }

    fun isPossibleNumber(phoneNumber: String): Boolean {
        return try {
            val parse = PhoneNumberUtil.getInstance().parse(withPlusPrefix(phoneNumber), null)
            isPossible(parse)
        } catch (e: NumberParseException) {
            false
        }
    }

    fun isPossibleNumberForRegion(countryIsoCode: String?, phoneNumber: String?): Boolean {
        return try {
            // The region lets a national number without "+" be parsed as belonging to that
            // country.
            val parse = PhoneNumberUtil.getInstance().parse(phoneNumber, countryIsoCode)
            isPossible(parse)
        } catch (e: NumberParseException) {
            false
        }
    }
}
