package tracking

/** What the user did on the About screen, under the name the analytics tracker records. */
enum class AboutEvent(val trackingName: String) {
    RATE("rate_app"),
    FOLLOW_FB("follow_facebook"),
    FOLLOW_INSTAGRAM("follow_instagram"),
}
