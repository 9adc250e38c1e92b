package offers

/** A deal shown on the payments tab: its [title], picture and the app link it opens. */
data class Offer(val id: String, val title: String, val imageUrl: String? = null, val deepLink: String? = null)
