package navigation

/** Where the app goes once the passcode was entered (or set). */
enum class NextScreen {
    /** The home screen of an active account. */
    HOME,
    /** The pay screen, when the app was opened to pay. */
    PAY,
    /** The step the user's registration stands at. */
    REGISTRATION,
    /** The question whether to unlock with biometrics from now on. */
    BIOMETRIC_SETUP,
}
