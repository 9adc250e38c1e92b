package uc

/**
 * The outcome of one permission request: [b] whether it was granted, [c] whether the app may
 * still explain and ask again (false after "don't ask again").
 */
data class a_2(
    val a: String,
    val b: Boolean,
    val c: Boolean = false
)
