package ui.form.field

/** The rows of a sent form's page: each field's answer, with the page's text, background and border colours. */
data class ActionType(
    val textColor: Int = 0,
    val backgroundColor: Int = 0,
    val borderColor: Int = 0,
    val fields: List<FieldValue> = emptyList(),
) {
    fun withFields(textColor: Int, backgroundColor: Int, borderColor: Int, fields: List<FieldValue>) =
        ActionType(textColor, backgroundColor, borderColor, fields)
}
