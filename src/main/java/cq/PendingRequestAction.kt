package cq

/** What the user asked to do with a row of the transaction list. */
enum class PendingRequestAction {
    HIDE,
    UNHIDE,
    UNHIDE_LOCKED,
    ACCEPT,
    DECLINE
}
