package utils

import com.google.i18n.phonenumbers.NumberParseException
import com.google.i18n.phonenumbers.PhoneNumberUtil

/** Phone numbers of the countries money is sent to, checked with libphonenumber. */
object PhoneFormatter {

    /** The international dial code of [countryCode] with its plus ("+63"). */
    fun getDialCode(countryCode: String): String = pv.countryDialCode(countryCode)

    /** Whether [number] (international form, "+63917...") is a mobile number that can be dialled. */
    fun isValidMobileNumber(number: String): Boolean = try {
        val util = PhoneNumberUtil.getInstance()
        val parsed = util.parse(number, null)
        util.isValidNumber(parsed) && util.getNumberType(parsed).let {
            it == PhoneNumberUtil.PhoneNumberType.MOBILE || it == PhoneNumberUtil.PhoneNumberType.FIXED_LINE_OR_MOBILE
        }
    } catch (e: NumberParseException) {
        false
    }
}
