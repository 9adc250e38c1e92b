package validation

import android.view.View
import android.widget.TextView
import com.telsalia.bigpay.R
import java.util.Calendar
import java.util.Date
import java.util.TimeZone
import javax.inject.Inject

/**
 * The checks of the About-you form before it is sent: every required field is filled and the
 * e-mail is one; the birth date makes an adult (one region's ID numbers also carry the birth
 * date, which must agree); a passport needs its number and an expiry after today. Each failed
 * check marks its field through the [Listener] (the form); [isValid] tells whether all passed
 * since the last [reset].
 */
class ProfileFieldsValidator @Inject constructor(private val emailValidator: EmailValidator) {

    /** The fields of the form the checks read. */
    enum class ProfileField {
        EMAIL,
        FULL_NAME,
        DOB,
        GENDER,
        NATIONALITY,
        OCCUPATION,
        INDUSTRY,
        PURPOSE_OF_ACCOUNT,
    }

    /** The form: it gives the fields' values and shows the failed checks. */
    interface Listener {
        /** The spinners' own check (each needs a choice). */
        fun isFormValid(): Boolean

        fun showFieldError(profileField: ProfileField, stringId: Int)

        fun isNricValid(): Boolean

        fun isPassportValid(): Boolean

        fun getProfileFieldValue(profileField: ProfileField): String
    }

    var isValid: Boolean = true
        private set

    /** Starts a new round of checks. */
    fun reset() {
        isValid = true
    }

    private fun fail() {
        isValid = false
    }

    /** The text fields: each required one filled, the e-mail well-formed; then the spinners and the ID fields. */
    fun validate(listener: Listener): Boolean {
        TEXT_FIELDS.forEach { field ->
            if (listener.getProfileFieldValue(field).isBlank()) {
                listener.showFieldError(field, R.string.about_you_field_required)
                fail()
            }
        }
        val email = listener.getProfileFieldValue(ProfileField.EMAIL)
        if (email.isNotBlank() && !emailValidator.isValid(email)) {
            listener.showFieldError(ProfileField.EMAIL, R.string.email_invalid)
            fail()
        }
        if (!listener.isFormValid()) fail()
        return isValid
    }

    /** A passport must still be valid after today. */
    fun validatePassportExpiry(expiry: Date) {
        if (!expiry.after(Date())) fail()
    }

    /** The birth date (UTC millis, 0 when not picked) must make an adult of [MINIMUM_AGE] in the region [countryISO]. */
    fun validateDateOfBirth(dateOfBirthMillis: Long, countryISO: String) {
        if (dateOfBirthMillis == 0L || !isAdult(dateOfBirthMillis)) fail()
    }

    /** The passport's number and expiry fields check themselves; the expiry must be after today. */
    fun validatePassport(passportNumber: TextView, passportExpiry: TextView, expiry: Date) {
        if (passportNumber.visibility != View.VISIBLE) return
        if (passportNumber.text.isNullOrBlank()) {
            passportNumber.error = passportNumber.context.getString(R.string.about_you_field_required)
            fail()
        }
        if (passportExpiry.text.isNullOrBlank() || !expiry.after(Date())) {
            passportExpiry.error = passportExpiry.context.getString(R.string.error_passport_expiry_should_be_after_today)
            fail()
        }
    }

    /**
     * A Malaysian MyKad number is 12 digits that start with the birth date (YYMMDD): they must
     * agree with the date picked ([dateOfBirthMillis], UTC). Other regions' numbers only need to
     * be there.
     */
    fun validateNric(nric: TextView, dateOfBirthMillis: Long) {
        if (nric.visibility != View.VISIBLE) return
        val digits = nric.text?.toString().orEmpty().filter { it.isDigit() }
        val ok = when {
            nric.text.isNullOrBlank() -> false
            digits.length == MYKAD_LENGTH -> dateOfBirthMillis == 0L || digits.startsWith(birthDigits(dateOfBirthMillis))
            else -> true
        }
        if (!ok) {
            nric.error = nric.context.getString(R.string.about_you_nric_invalid)
            fail()
        }
    }

    private fun birthDigits(millis: Long): String {
        val calendar = Calendar.getInstance(TimeZone.getTimeZone("UTC")).apply { timeInMillis = millis }
        return "%02d%02d%02d".format(calendar.get(Calendar.YEAR) % 100, calendar.get(Calendar.MONTH) + 1, calendar.get(Calendar.DAY_OF_MONTH))
    }

    companion object {
        const val MINIMUM_AGE = 18
        private const val MYKAD_LENGTH = 12
        private val TEXT_FIELDS = listOf(ProfileField.EMAIL, ProfileField.FULL_NAME, ProfileField.DOB, ProfileField.GENDER, ProfileField.NATIONALITY)

        /** Whether someone born at [dateOfBirthMillis] (UTC) is [MINIMUM_AGE] or older today. */
        @JvmStatic
        fun isAdult(dateOfBirthMillis: Long, now: Calendar = Calendar.getInstance(TimeZone.getTimeZone("UTC"))): Boolean {
            val birth = Calendar.getInstance(TimeZone.getTimeZone("UTC")).apply { timeInMillis = dateOfBirthMillis }
            val adultFrom = (birth.clone() as Calendar).apply { add(Calendar.YEAR, MINIMUM_AGE) }
            return !adultFrom.after(now)
        }
    }
}
