package sv

/** What a user does with their referral code: share it, copy it, or read the referral terms. */
enum class ReferralAction(val trackingName: String) {
    SHARE("share"),
    COPY("copy"),
    TERMS_AND_CONDITIONS("terms_and_conditions"),
}
