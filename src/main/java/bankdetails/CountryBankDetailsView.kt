package bankdetails

import android.app.Activity

/**
 * The bank details form of a country's own account numbers: as the default form, with the
 * account number's rule of the country ([setTargetCountryCode]): an IBAN in the IBAN countries,
 * digits elsewhere.
 */
class CountryBankDetailsView(activity: Activity) : DefaultBankDetailsView(activity) {

    private var countryCode = ""

    fun setTargetCountryCode(code: String) {
        countryCode = code.uppercase()
        if (countryCode in IBAN_COUNTRIES) accountField.inputType = android.text.InputType.TYPE_CLASS_TEXT
        update()
    }

    override val screenName: String get() = "Recipient bank details $countryCode"

    override fun isAccountValid(account: String): Boolean =
        if (countryCode in IBAN_COUNTRIES) isIban(account) else super.isAccountValid(account)

    private fun isIban(text: String): Boolean {
        val iban = text.replace(" ", "").uppercase()
        if (iban.length !in 15..34 || !iban.startsWith(countryCode) || !iban.all { it.isLetterOrDigit() }) return false
        val rearranged = iban.substring(4) + iban.substring(0, 4)
        val digits = rearranged.map { if (it.isDigit()) it.toString() else (it - 'A' + 10).toString() }.joinToString("")
        return digits.toBigInteger().mod(97.toBigInteger()) == 1.toBigInteger()
    }

    companion object {
        val IBAN_COUNTRIES = setOf("GB", "DE", "FR", "NL")
    }
}
