package fn

import java.io.Serializable

/** A web page the app opens in its browser screen. */
object WebPage {

    /** Which page: its [url] and the [title] shown over it (none: the page's own). */
    data class WebPageSpec(val url: String, val title: String? = null) : Serializable
}
