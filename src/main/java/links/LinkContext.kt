package links

/** Why a deep link opens its screen, passed as the link's "context" query value. */
enum class LinkContext(val value: String) {
    REMINDER("reminder"),
}
