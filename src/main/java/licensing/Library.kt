package licensing

/** One open-source dependency of the app and the licences it comes under. */
data class Library(
    val id: String,
    var name: String,
    val licenses: List<License>?
)
