/*
 * Turns domain form fields into the UI form's state and into page action state. Each field kind is
 * paired with two helpers: updateState projects the domain field into UI state, and normalize
 * writes UI state back into a copy of the domain field. buildFormState gathers those UI fields
 * with colours, callbacks, the displayed-field map and the form id into one FormState. The page
 * path instead flattens the fields through toFormField and hands them to ActionType.withFields.
 * The two reducer factories capture all arguments and rebuild these states on each call.
 */
package app.conversation.render

import android.text.InputType
import app.mapper.FormField
import ui.form.field.ActionType
import ui.form.field.Deferred
import ui.form.field.FormField.Email as EmailField
import ui.form.field.FormField.Select as SelectField
import ui.form.field.FormField.Text as TextField
import ui.form.field.FormFieldState.EmailState
import ui.form.field.FormFieldState.SelectState
import ui.form.field.FormFieldState.TextState
import ui.form.field.FormState
import ui.form.field.FormStyle
import ui.form.field.PageState
import ui.form.field.SelectOption
import zendesk.ui.android.conversation.form.DisplayedField

object FormStateFactory {

    fun buildFormState(
        fields: List<FormField>,
        onFormCompleted: (List<FormField>) -> Unit,
        onFormFocusChanged: (Boolean) -> Unit,
        onFormDisplayedFieldsChanged: (DisplayedField, String) -> Unit,
        mapOfDisplayedForm: Map<String, Deferred>,
        formId: String,
        colorAccent: Int,
        onDangerColor: Int,
        focusedFieldBorderColor: Int,
        fieldBorderColor: Int,
        onActionColor: Int,
        textColor: Int,
        backgroundColor: Int,
        pending: Boolean,
        hasFailed: Boolean,
        formState: FormState<FormField>,
    ): FormState<FormField> {
        // The when pairs each kind with its own helpers, which keeps their casts valid. A field
        // matching no branch yields null and mapNotNull drops it, so uiFields can be shorter than
        // fields.
        val uiFields = fields.mapNotNull { field ->
            when (field) {
                is FormField.Text -> TextField.Builder(
                    normalize = { this.updateDropdownField(field, it) }
                ).updateState { this.toDropdownState(field, it) }
                    .setInputType(
                        // The requester's name capitalizes each word and skips suggestions.
                        if (field.name == "dataCapture.systemField.requester.name") {
                            // Flags are bit masks combined with or; the name test is an exact
                            // string match, so every other text field gets sentence
                            // capitalization.
                            InputType.TYPE_CLASS_TEXT or InputType.TYPE_TEXT_FLAG_CAP_WORDS or
                                InputType.TYPE_TEXT_FLAG_NO_SUGGESTIONS
                        } else {
                            InputType.TYPE_CLASS_TEXT or InputType.TYPE_TEXT_FLAG_CAP_SENTENCES
                        }
                    )
                    .build()
                is FormField.Email -> EmailField.Builder(
                    normalize = { this.updateTextFieldValue(field, it) }
                ).updateState { this.toTextFieldState(field, it) }
                    .build()
                is FormField.Select -> SelectField.Builder(
                    normalize = { this.filterSelectedChoices(field, it) }
                ).updateState { this.applyChoiceOptions(field, it) }
                    .build()
                else -> null
            }
        }

        return FormState.Builder<FormField>()
            .updateStyle {
                it.applyColors(
                    colorAccent, onDangerColor, focusedFieldBorderColor,
                    fieldBorderColor, onActionColor, textColor, backgroundColor,
                    pending, hasFailed
                )
            }
            .fields(uiFields)
            .onFormCompleted(onFormCompleted)
            .onFormFocusChanged(onFormFocusChanged)
            .onDisplayedFieldsChanged(onFormDisplayedFieldsChanged)
            .displayedFields(mapOfDisplayedForm)
            .formId(formId)
            .build()
    }

    /**
     * Forwards the arguments to withColors in the same positional order; swapping two Ints or two
     * Booleans still compiles, so callers must keep this order.
     */
    fun FormStyle.applyColors(
        colorAccent: Int,
        onDangerColor: Int,
        focusedFieldBorderColor: Int,
        fieldBorderColor: Int,
        onActionColor: Int,
        textColor: Int,
        backgroundColor: Int,
        pending: Boolean,
        hasFailed: Boolean,
    ) =
        withColors(
            colorAccent, onDangerColor, focusedFieldBorderColor, fieldBorderColor,
            onActionColor, textColor, backgroundColor, pending, hasFailed
        )

    /**
     * The field must be a FormField.Text or the cast throws ClassCastException; only the Text
     * branch passes it. A null text is stored as an empty string.
     */
    fun updateDropdownField(field: FormField, state: TextState): FormField =
        (field as FormField.Text).copy(value = state.text ?: "")

    /**
     * Must receive a FormField.Select. Options and selected options become SelectOptions of name
     * and label, keeping list order.
     */
    fun applyChoiceOptions(field: FormField, state: SelectState): SelectState =
        (field as FormField.Select)
            .let { f ->
                SelectState(
                    id = f.id,
                    label = f.label,
                    options = f.options.map { SelectOption(it.name, it.label) },
                    selectedOptions = f.selected.map { SelectOption(it.name, it.label) },
                )
            }

    /**
     * required follows the minimum length: lengthMin 3 gives true, lengthMin 0 gives false.
     */
    fun toDropdownState(field: FormField, state: TextState): TextState =
        (field as FormField.Text).let { f ->
            TextState(
                hint = f.placeholder,
                label = f.label,
                required = f.lengthMin > 0,
                id = f.id,
                text = f.value,
                minLength = f.lengthMin,
                maxLength = f.lengthMax,
            )
        }

    /**
     * Must receive a FormField.Email; a null state value is stored as an empty string.
     */
    fun updateTextFieldValue(field: FormField, state: EmailState): FormField =
        (field as FormField.Email).copy(defaultValue = state.value ?: "")

    fun toTextFieldState(field: FormField, state: EmailState): EmailState =
        (field as FormField.Email).let { f ->
            EmailState(
                id = f.id,
                value = f.value,
                label = f.label,
                hint = f.placeholder,
            )
        }

    fun filterSelectedChoices(field: FormField, state: SelectState): FormField {
        val selectedNames = state.selectedOptions.map { it.name }
        val s = field as FormField.Select
        // Keeps options named in the selection, in the field's option order: options a, b, c with
        // selected names [c, a] give [a, c]. Unknown names are dropped, repeats add nothing, and
        // an empty selection gives an empty list.
        val newSelected = s.options.filter { it.name in selectedNames }
        return s.copy(defaultValues = newSelected)
    }

    fun buildPageState(
        fields: List<FormField>,
        textColor: Int,
        backgroundColor: Int,
        borderColor: Int,
        state: PageState,
    ) = PageState.Builder()
        .updateActions { actionType ->
            applyPageFields(fields, textColor, backgroundColor, borderColor, actionType)
        }.build()

    /**
     * Texts and emails contribute their value and selects their first selected label; colours go
     * to withFields as text, background, border.
     */
    fun applyPageFields(
        fields: List<FormField>,
        textColor: Int,
        backgroundColor: Int,
        borderColor: Int,
        state: ActionType,
    ) =
        state.withFields(
            textColor, backgroundColor, borderColor,
            fields.map { it.toFormField() }
        )

    /**
     * Parameters run in a different order from buildFormState, so the call maps them by position:
     * colorAccent, fourth here, is passed seventh.
     */
    internal fun createFormReducer(
        fields: List<FormField>,
        onFormCompleted: (List<FormField>) -> Unit,
        onFormFocusChanged: (Boolean) -> Unit,
        colorAccent: Int,
        pending: Boolean,
        onFormDisplayedFieldsChanged: (DisplayedField, String) -> Unit,
        mapOfDisplayedForm: Map<String, Deferred>,
        formId: String,
        onActionColor: Int,
        onDangerColor: Int,
        focusedFieldBorderColor: Int,
        fieldBorderColor: Int,
        textColor: Int,
        backgroundColor: Int,
        hasFailed: Boolean,
    ): (FormState<FormField>) -> FormState<FormField> = { formState ->
        buildFormState(fields, onFormCompleted, onFormFocusChanged, onFormDisplayedFieldsChanged,
            mapOfDisplayedForm, formId, colorAccent, onDangerColor, focusedFieldBorderColor, fieldBorderColor,
            onActionColor, textColor, backgroundColor, pending, hasFailed, formState)
    }

    /**
     * Colours arrive as border, background, text, while buildPageState takes text, background,
     * border; the call below reorders them.
     */
    internal fun createPageReducer(
        fields: List<FormField>,
        borderColor: Int,
        backgroundColor: Int,
        textColor: Int,
    ): (PageState) -> PageState = { pageState ->
        buildPageState(fields, textColor, backgroundColor, borderColor, pageState)
    }

}
