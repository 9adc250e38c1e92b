/*
 * Flattens a domain form field into a FieldValue that pairs its id with one string: the typed
 * value, or the first selected option's label.
 */
package app.conversation.render

import app.mapper.FormField
import ui.form.field.FieldValue

fun FormField.toFormField(): FieldValue = buildFormField(this)

fun buildFormField(field: FormField): FieldValue {
    val value = when (field) {
        is FormField.Text -> field.value
        is FormField.Email -> field.value
        is FormField.Select -> field.selected.firstOrNull()?.label.orEmpty()
    }
    return FieldValue(field.id, value)
}
