package common

/**
 * The deep-link routes the intro handles itself. A route is the link's host and path for the
 * app's own `bigpay://` scheme, or its path for a web link, without the leading slash.
 */
enum class DeepLinkPath(val path: String) {
    OTP_LOG_IN("otp-login"),
    SINGPASS_AUTH("singpass-auth"),
}
