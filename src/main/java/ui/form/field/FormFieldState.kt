package ui.form.field

/**
 * What a form field shows: its id, label, hint and the value entered or chosen so far.
 */
sealed class FormFieldState {
    data class TextState(
        val id: String = "",
        val label: String = "",
        val hint: String = "",
        val text: String? = null,
        val required: Boolean = true,
        val minLength: Int = 1,
        val maxLength: Int = 128,
    ) : FormFieldState()

    data class EmailState(
        val id: String = "",
        val label: String = "",
        val hint: String = "",
        val value: String? = null,
    ) : FormFieldState()

    data class SelectState(
        val id: String = "",
        val label: String = "",
        val options: List<SelectOption> = emptyList(),
        val selectedOptions: List<SelectOption> = emptyList(),
    ) : FormFieldState()
}
