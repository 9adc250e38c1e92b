package utils

/** The names screens and tabs are tracked under. */
enum class ScreenName(val value: String) {
    TAB_DASHBOARD("Dashboard"),
    TAB_EXPENSES("Expenses"),
    TAB_PAYMENTS("Payments"),
    TAB_CARD_MANAGEMENT("Card management")
}
