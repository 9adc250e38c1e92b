package searchbar

/** What a transaction search can be narrowed by. */
enum class SearchFilterType {
    DATE,
    CATEGORY,
    AMOUNT,
    COUNTRY,
    TYPE,
}
