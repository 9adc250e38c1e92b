package ui.form.field

/**
 * One choice of a select field: its name (sent back) and label (shown).
 */
data class SelectOption(
    val name: String,
    val label: String,
)
