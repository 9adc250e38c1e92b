package navigation

/** The ways a user can reach support; [trackingName] is what the analytics event carries. */
enum class ContactChannel(val trackingName: String) {
    CALL("call"),
    EMAIL("email"),
    CHAT("chat"),
}
