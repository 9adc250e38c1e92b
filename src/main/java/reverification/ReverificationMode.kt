package reverification

/** Which identity check is being done again: the e-KYC document check or the Visa verification. */
enum class ReverificationMode {
    EKYC,
    VISA,
}
