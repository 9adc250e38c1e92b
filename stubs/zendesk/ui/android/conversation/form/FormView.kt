// Stands in for the chat vendor's UI kit (zendesk.ui.android, not on Maven Central): a form in the
// conversation. Each text or email field is an input with its label as hint, each select field a
// group of choices; "Send" hands the fields, filled in, to the form state's onFormCompleted, unless a
// text is shorter than its minLength: that input then shows why, and nothing is sent.
package zendesk.ui.android.conversation.form

import android.content.Context
import android.text.Editable
import android.text.TextWatcher
import android.util.AttributeSet
import android.widget.Button
import android.widget.CheckBox
import android.widget.EditText
import android.widget.LinearLayout
import android.widget.TextView
import app.mapper.FormField
import ui.form.field.FormField as UiField
import ui.form.field.FormState
import zendesk.messaging.R

class FormView @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null) : LinearLayout(context, attrs) {
    var state = FormState<FormField>()
        private set

    /** Per field, what the user has entered: the text typed, or the names of the options ticked; null for a too short text. */
    private val entries = mutableListOf<() -> UiField<FormField>?>()

    init {
        orientation = VERTICAL
    }

    fun render(state: FormState<FormField>) {
        this.state = state
        removeAllViews()
        entries.clear()
        setBackgroundColor(state.style.backgroundColor)
        val typed = state.displayedFields[state.formId]?.values.orEmpty()
        state.fields.forEachIndexed { index, field ->
            when (field) {
                is UiField.Text -> {
                    val edit = input(index, field.state.label, typed[index] ?: field.state.text, field.inputType, field.normalizedState)
                    entries.add {
                        edit.error = context.getString(R.string.zuia_form_field_min_character_error, field.state.minLength).takeIf { edit.length() < field.state.minLength }
                        field.copy(state = field.state.copy(text = edit.text.toString())).takeIf { edit.error == null }
                    }
                }
                is UiField.Email -> {
                    val edit = input(index, field.state.label, typed[index] ?: field.state.value, field.inputType, field.normalizedState)
                    entries.add { field.copy(state = field.state.copy(value = edit.text.toString())) }
                }
                is UiField.Select -> {
                    addView(TextView(context).apply { text = field.state.label; setTextColor(state.style.textColor) })
                    val boxes = field.state.options.map { option ->
                        CheckBox(context).apply {
                            text = option.label
                            isChecked = option in field.state.selectedOptions
                            this@FormView.addView(this)
                        } to option
                    }
                    entries.add { field.copy(state = field.state.copy(selectedOptions = boxes.filter { it.first.isChecked }.map { it.second })) }
                }
            }
        }
        if (state.style.hasFailed) {
            addView(TextView(context).apply { text = context.getString(R.string.zma_form_submission_error); setTextColor(state.style.onDangerColor) })
        }
        addView(Button(context).apply {
            tag = "form_send"
            text = "Send"
            isEnabled = !state.style.pending
            setTextColor(state.style.onActionColor)
            setBackgroundColor(state.style.colorAccent)
            setOnClickListener {
                val fields = entries.mapNotNull { it() }
                if (fields.size == entries.size) state.onFormCompleted(fields.map { it.normalizedState })
            }
        })
    }

    private fun input(index: Int, label: String, value: String?, type: Int, field: FormField): EditText {
        val edit = EditText(context).apply {
            hint = label
            inputType = type
            setText(value.orEmpty())
            setTextColor(state.style.textColor)
            setOnFocusChangeListener { _, hasFocus -> state.onFormFocusChanged(hasFocus) }
        }
        edit.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) = Unit
            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) = Unit
            override fun afterTextChanged(s: Editable?) = state.onDisplayedFieldsChanged(DisplayedField(index, field), s.toString())
        })
        addView(edit)
        return edit
    }
}
