package app.imagecell

/**
 * Which side an image cell stands on and where it falls in a run of cells from one author; the
 * corners of the cell are rounded accordingly.
 */
enum class Deferred {
    INBOUND_SINGLE,
    INBOUND_TOP,
    INBOUND_MIDDLE,
    INBOUND_BOTTOM,
    OUTBOUND_SINGLE,
    OUTBOUND_TOP,
    OUTBOUND_MIDDLE,
    OUTBOUND_BOTTOM,
}
