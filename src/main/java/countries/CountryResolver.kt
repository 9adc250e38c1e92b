package countries

/** What the recipient step needs to know of a destination country. */
object CountryResolver {

    /** A destination: [usesBankDetails] when its accounts are entered in a bank details form of their own. */
    data class Country(val code: String, val usesBankDetails: Boolean)

    /** Countries whose accounts are entered in the bank details form (UnionPay and other card or IBAN schemes). */
    private val BANK_DETAILS_COUNTRIES = setOf("CN", "GB", "DE", "FR", "NL")

    fun fromCode(code: String): Country = Country(code.uppercase(), code.uppercase() in BANK_DETAILS_COUNTRIES)
}
