/*
 * Holds immutable display values for an action button, adding nullable background, text and
 * loading colors to the button fields; any change must produce a new copy.
 */
package actionbutton

import model.ActionMetadata
import model.ButtonSize

data class ActionButtonState internal constructor(
    val text: String = "",
    val uri: String? = null,
    val isSupported: Boolean = true,
    val urlSource: String? = null,
    val backgroundColor: Int? = null,
    val textColor: Int? = null,
    val actionId: String? = null,
    val isLoading: Boolean = false,
    val size: ButtonSize = ButtonSize.FULL,
    val loadingColor: Int? = null,
    val sourceType: ActionMetadata = ActionMetadata.BOT,
)
