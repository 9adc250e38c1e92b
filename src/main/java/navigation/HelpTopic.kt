package navigation

/** The help centre's topics a screen's help button opens; [tag] is the topic's name on the help side. */
enum class HelpTopic(val tag: String) {
    INTTRANSFER("international_transfer"),
    LOCALTRANSFER("local_transfer"),
    CASHPICKUP("cash_pickup"),
}
