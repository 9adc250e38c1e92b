package models

/**
 * A phone number as a form takes it: the dial code picked ([countryCode], "+60") and the number
 * typed ([phoneNumber]); either may already hold the whole number (the other then empty).
 */
data class PhoneInput(val countryCode: String, val phoneNumber: String) {

    /** The whole number, digits only after a leading "+" ("+60 12-345 6789" gives "+60123456789"). */
    fun fullNumber(): String {
        val digits = (countryCode + phoneNumber).filter { it.isDigit() }
        return if (digits.isEmpty()) "" else "+$digits"
    }
}
