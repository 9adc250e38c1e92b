package model

/**
 * How much of the screen a web-view action opens in; label is the size's name as the server gives it.
 */
enum class ButtonSize(val label: String) {
    FULL("full"),
    TALL("tall"),
    COMPACT("compact"),
}
