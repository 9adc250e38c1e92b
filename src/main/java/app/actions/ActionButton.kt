package app.actions

/**
 * Data model for an action button.
 *
 * @property id Identifier of the button
 * @property label Text label of the button
 * @property icon Icon of the button
 */
data class ActionButton(
    val id: String,
    val label: String,
    val icon: Int
)
