/*
 * An immutable value with the form's seven colours and two send flags; each defaults to zero or
 * false.
 */
package ui.form.field

/** A form's colours, and whether it is being sent ([pending]) or failed to send. */
data class FormStyle(
    val colorAccent: Int = 0,
    val onDangerColor: Int = 0,
    val focusedFieldBorderColor: Int = 0,
    val fieldBorderColor: Int = 0,
    val onActionColor: Int = 0,
    val textColor: Int = 0,
    val backgroundColor: Int = 0,
    val pending: Boolean = false,
    val hasFailed: Boolean = false,
) {
    /**
     * Builds a new style from every argument in turn; nothing is taken from this instance, so all
     * nine values must be passed.
     */
    fun withColors(
        colorAccent: Int,
        onDangerColor: Int,
        focusedFieldBorderColor: Int,
        fieldBorderColor: Int,
        onActionColor: Int,
        textColor: Int,
        backgroundColor: Int,
        pending: Boolean,
        hasFailed: Boolean,
    ) = FormStyle(colorAccent, onDangerColor, focusedFieldBorderColor, fieldBorderColor, onActionColor, textColor, backgroundColor, pending, hasFailed)
}
