/*
 * Describes an app by id, name and status, plus a multi-conversation flag.
 */
package app.mapper

data class App(
    val id: String,
    val status: String,
    val name: String,
    val isMultiConvoEnabled: Boolean,
)
