package core

/**
 * The app's screens that a `bigpay://` link opens, by the link's path (host and path after the
 * scheme).
 */
enum class DeepLinkTarget(val path: String) {
    TOP_UP_SOURCES_AUTO("topup/auto"),
    BILLS("bills"),
}
