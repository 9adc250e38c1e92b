package sv

/** What the user did with their referral code, by the name analytics records it under. */
enum class ReferralAction(val trackingName: String) {
    SHARE("share"),
    COPY("copy"),
    TERMS_AND_CONDITIONS("terms_and_conditions"),
}
