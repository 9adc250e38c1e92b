package transfer

/** How fast a corridor's transfer arrives: within minutes, or after the banks' working days. */
enum class TransferSpeed {
    REAL_TIME_TRANSFER,
    STANDARD_TRANSFER,
}
