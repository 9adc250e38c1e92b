package reverification

/** What the user is asked to verify again: their identity document (eKYC) or their visa. */
enum class ReverificationMode {
    EKYC,
    VISA,
}
