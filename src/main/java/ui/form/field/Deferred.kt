package ui.form.field

import zendesk.ui.android.conversation.form.DisplayedField

/**
 * What the user has typed so far into a form that is on screen, by field index; kept so that a
 * form redrawn (scrolled away and back) shows its entries again.
 */
data class Deferred(val values: Map<Int, String> = emptyMap()) {
    /** This form's entries with [input] in [field]. */
    fun with(field: DisplayedField, input: String): Deferred = copy(values = values + (field.index to input))
}
