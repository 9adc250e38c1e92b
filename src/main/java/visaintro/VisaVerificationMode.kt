package visaintro

/** Where the visa photo stands in the user's verification: the only step, or the last one after the ID. */
enum class VisaVerificationMode {
    SINGLE_STEP,
    LAST_STEP,
}
