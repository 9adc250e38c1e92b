// Stands in for the chat vendor's UI kit (zendesk.ui.android, not on Maven Central): a form
// field that the form view shows, by its place in the form and the form's field.
package zendesk.ui.android.conversation.form

import app.mapper.FormField

data class DisplayedField(val index: Int, val field: FormField)
