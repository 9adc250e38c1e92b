package remittances

/**
 * Which transfer a remittance screen is part of: to a local bank account, abroad, editing a saved
 * recipient, or cash picked up abroad. Screens pass it between them by its [name].
 */
enum class TransferMode {
    LOCAL,
    INTERNATIONAL,
    EDIT_RECIPIENT,
    CASH_PICKUP,
}
