package model

/**
 * Where a customer's profile stands: the registration steps still open, then active.
 */
enum class ProfileStatus {
    PENDING,
    USER_FILLED_NAME,
    USER_FILLED_ADDRESS,
    PENDING_DOCUMENT_UPLOAD,
    ACTIVE;

    /** Registration has started but is not finished. */
    val isRegistering: Boolean get() = this != ACTIVE
}
