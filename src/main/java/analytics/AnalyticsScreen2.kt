package analytics

/**
 * List screens whose scrolling and item taps are tracked under their own name.
 */
enum class AnalyticsScreen2 {
    CAROUSEL,
    CORRIDORS,
    COUNTRIES,
    FAVORITE_RECIPIENTS,
    INDUSTRIES,
    LEGAL_DOCUMENTS,
    NATIONALITIES,
    OCCUPATIONS,
    RELATIONSHIPS,
    REMITTANCE_BANKS,
    SOURCE_OF_FUNDS,
    TOP_UP_BANKS,
    SUPPORTED_BANKS,
    TRANSACTION_LIST,
    TRANSFER_PURPOSES;

    val screenName: String get() = name.lowercase().replace('_', ' ')
}
