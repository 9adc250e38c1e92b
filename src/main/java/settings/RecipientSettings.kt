package settings

import sn.LocalCountry

/**
 * How the recipient form behaves for a destination country: whether the bank typed in must be
 * one of the country's listed banks, and whether an edited recipient is saved straight away
 * (without the server's re-check of the account).
 */
data class RecipientSettings(
    private val bankValidation: Boolean,
    private val directSave: Boolean,
) {
    fun isBankValidationEnabled(): Boolean = bankValidation

    fun isDirectSaveEnabled(): Boolean = directSave

    companion object {
        /** Countries whose banks are not all listed: any bank name may be typed. */
        val FREE_BANK_NAME_COUNTRIES = setOf("AU", "GB", "NZ")

        /** Countries whose recipients are saved without a re-check (accounts checked by sort code or BSB). */
        val DIRECT_SAVE_COUNTRIES = setOf("AU", "GB")
    }
}

/** The recipient form's settings for sending to [country]. */
fun recipientSettingsOf(country: LocalCountry?): RecipientSettings {
    val code = country?.code?.uppercase()
    return RecipientSettings(
        bankValidation = code !in RecipientSettings.FREE_BANK_NAME_COUNTRIES,
        directSave = code in RecipientSettings.DIRECT_SAVE_COUNTRIES,
    )
}
