package navigation

/** Why the ID pictures are taken: during sign-up, or to verify an existing account again (e-KYC). */
enum class SignUpSource {
    SIGN_UP,
    REVERIFICATION,
}
