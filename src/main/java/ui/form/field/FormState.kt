package ui.form.field

import zendesk.ui.android.conversation.form.DisplayedField

/**
 * A form as the form view shows it: its fields (each normalizing to a [T]), its colours, what the
 * user has typed so far by form id, and what is told when the form is sent, focused or edited.
 */
data class FormState<T>(
    val formId: String = "",
    val fields: List<FormField<T>> = emptyList(),
    val style: FormStyle = FormStyle(),
    val displayedFields: Map<String, Deferred> = emptyMap(),
    val onFormCompleted: (List<T>) -> Unit = {},
    val onFormFocusChanged: (Boolean) -> Unit = {},
    val onDisplayedFieldsChanged: (DisplayedField, String) -> Unit = { _, _ -> },
) {
    class Builder<T> {
        private var state = FormState<T>()

        fun updateStyle(update: (FormStyle) -> FormStyle) = apply { state = state.copy(style = update(state.style)) }

        fun fields(fields: List<FormField<T>>) = apply { state = state.copy(fields = fields) }

        fun onFormCompleted(listener: (List<T>) -> Unit) = apply { state = state.copy(onFormCompleted = listener) }

        fun onFormFocusChanged(listener: (Boolean) -> Unit) = apply { state = state.copy(onFormFocusChanged = listener) }

        fun onDisplayedFieldsChanged(listener: (DisplayedField, String) -> Unit) =
            apply { state = state.copy(onDisplayedFieldsChanged = listener) }

        fun displayedFields(displayedFields: Map<String, Deferred>) = apply { state = state.copy(displayedFields = displayedFields) }

        fun formId(formId: String) = apply { state = state.copy(formId = formId) }

        fun build(): FormState<T> = state
    }
}
