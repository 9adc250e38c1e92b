package analytics

/** Why an identity verification was declined, as the analytics event names it ([trackingName]). */
enum class DeclineType(val trackingName: String) {
    /** The proof of address was not accepted. */
    POA("proof_of_address"),
    /** The identity-capture vendor could not verify the ID or selfie. */
    IXSAFEN("identity_capture"),
    /** The account can never be opened. */
    PERMANENT("permanent"),
    /** Enhanced due diligence needs more documents. */
    ECDD("ecdd"),
}
