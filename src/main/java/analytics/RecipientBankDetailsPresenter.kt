package analytics

/** What the user did with their QR code, by the name analytics records it under. */
enum class RecipientBankDetailsPresenter(val trackingName: String) {
    SHARE("share"),
    SAVE("save"),
}
