package analytics

/**
 * Pop-ups and list screens that report their own screen view (a picker opened over a screen, a
 * list shown inside one).
 */
enum class AnalyticsScreen {
    CORRIDORS,
    FAVORITE_RECIPIENTS,
    LINK_AIR_ASIA_ACCOUNT,
    MONTH_PICKER,
    NEW_GIF_TRANSACTION,
    SEND_MONEY_TO,
    SUPPORTED_BANKS,
    TOP_UP_BANKS,
    YEAR_PICKER;

    /** MONTH_PICKER is sent as "month picker". */
    val screenName: String get() = name.lowercase().replace('_', ' ')
}
