package transfer

/** Which of the user's transfer limits an amount runs into. */
enum class LimitType {
    SINGLE,
    DAILY,
    MONTHLY,
    YEARLY,
}
