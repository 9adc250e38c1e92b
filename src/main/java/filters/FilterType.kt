package filters

/** The kinds of value a transaction search filter dialog asks for. */
enum class FilterType { AMOUNT, COUNTRY, CATEGORY, TYPE }
