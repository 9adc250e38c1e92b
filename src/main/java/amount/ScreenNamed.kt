package amount

/** The screen hosting the split-bill amount page: it takes the bill's amount and what it was for. */
interface ScreenNamed {
    fun submitAmount(amount: Double, merchant: String)
}
