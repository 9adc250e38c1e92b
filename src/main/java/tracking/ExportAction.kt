package tracking

/** What the user did with the export's format choice. */
enum class ExportAction(val value: String) {
    PROCEED("proceed"),
    CANCEL("cancel")
}
