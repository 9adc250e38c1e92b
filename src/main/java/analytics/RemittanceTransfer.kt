package analytics

/** Where the user has their card sent, as the analytics name it ([trackingName]). */
enum class RemittanceTransfer(val trackingName: String) {
    /** The home address the user gave. */
    HOME("home"),
    /** Another address, given next. */
    OTHER("other"),
}
