package model

/**
 * Names an input of the passcode recovery forms; the screens keep it as the field view's tag and
 * the entered values travel keyed by it.
 */
enum class FieldTag {
    CARD_NUMBER,
    POSTCODE,
    NRIC,
    RECOVERY_CODE,
}
