package pv

import android.content.Context
import com.google.i18n.phonenumbers.NumberParseException
import com.google.i18n.phonenumbers.PhoneNumberUtil
import com.telsalia.bigpay.R

/** Texts the profile screens show about phone numbers. */
object TextFormatter {

    /** [phoneNumber] in international form ("+60 12-345 6789"); as given when it cannot be read. */
    @JvmStatic
    fun formatPhoneNumber(phoneNumber: String): String = try {
        val util = PhoneNumberUtil.getInstance()
        util.format(util.parse(PhoneUtils.formatPhoneNumberIfNeeded(phoneNumber), ""), PhoneNumberUtil.PhoneNumberFormat.INTERNATIONAL)
    } catch (e: NumberParseException) {
        phoneNumber
    }

    /** The message that the phone number is now [phoneNumber]. */
    @JvmStatic
    fun formatMessage(context: Context, phoneNumber: String): String =
        context.getString(R.string.message_phone_number_updated, formatPhoneNumber(phoneNumber))
}
