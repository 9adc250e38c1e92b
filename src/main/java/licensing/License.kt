package licensing

/** A licence as the app's licence list names it, with its text. */
data class License(
    val id: String,
    val name: String,
    val licenseText: String?
)
