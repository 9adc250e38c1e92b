package x3

/**
 * A card as the user typed or scanned it into the card form: its [number] (digits only), expiry,
 * [cvc] and the holder's name when given.
 */
data class ScannedCard(
    val number: String,
    val expiryMonth: String,
    val expiryYear: String,
    val cvc: String,
    val holderName: String? = null,
) {
    /** The card's last four digits. */
    val lastFourDigits: String get() = number.takeLast(4)
}
