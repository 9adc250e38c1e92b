package remittances

/** Whom a transfer goes to: the sender's own account abroad, or someone else. */
enum class RecipientSelection {
    MYSELF,
    SOMEONE,
}
