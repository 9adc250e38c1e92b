package ui.branding.elements

/**
 * The texts the checkmark can show under the logo, in one language.
 */
data class CheckmarkStrings(
    val authorize: String,
    val creditSuccess: String,
    val paymentComplete: String,
)
