package waittime

/** The wait-time banner above the conversation appeared or went away. */
sealed class WaitTimeBannerEvent {
    data object Shown : WaitTimeBannerEvent()

    data object Hidden : WaitTimeBannerEvent()
}
