package pv

/** Checks of what was typed into a form before it is sent. */
object InputValidator {

    /** A national phone number of 7 to 12 digits (other characters are not counted). */
    @JvmStatic
    fun isCorrectLength(text: CharSequence?): Boolean = (text ?: "").count { it.isDigit() } in MIN_PHONE_DIGITS..MAX_PHONE_DIGITS

    private const val MIN_PHONE_DIGITS = 7
    private const val MAX_PHONE_DIGITS = 12
}
