package ui.form.field

/** A form field's answer as a form page shows it: the field's id and its value as text. */
data class FieldValue(val id: String, val value: String)
