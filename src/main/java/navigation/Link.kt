package navigation

/** A page outside the app (help article, terms) that a screen opens in the browser, by its [url]. */
data class Link(val url: String)
