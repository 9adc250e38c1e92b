package searchbar

/** What the search bar shows: nothing open, the text input, or the filters chosen. */
enum class SearchMode { NONE, USER_INPUT, CATEGORIES }
