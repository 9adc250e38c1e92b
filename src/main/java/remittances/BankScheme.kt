package remittances

/** The payment schemes a corridor pays into; [code] is the scheme's code in the corridor's data. */
enum class BankScheme(val code: String) {
    CN_UNIONPAY("CN_UNIONPAY"),
    CN_BANK("CN_BANK"),
}
