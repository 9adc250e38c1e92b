package ru

/**
 * What a one-time code proves on the code screen. Sign-up and log-in open it with no mode.
 */
enum class OtpMode {
    /** The logged-in user's phone, before a sensitive change; the token goes back to the caller. */
    MODE_CHECK,
    /** A new phone number for the account. */
    MODE_UPDATE_PHONE_NUMBER,
    /** The recovery code e-mailed for a forgotten passcode. */
    MODE_RESET_PASSCODE,
}
