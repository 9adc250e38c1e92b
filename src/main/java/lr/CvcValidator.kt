package lr

/** A card's CVC as the top-up takes it: exactly three digits. */
object CvcValidator {
    fun isValid(cvc: String?): Boolean = cvc != null && cvc.length == 3 && cvc.all { it.isDigit() }
}
