package actionbutton

import model.ActionMetadata
import model.ButtonSize

/**
 * Immutable model for action button.
 */
data class ActionButton internal constructor(
  val text: String,
  val uri: String? = null,
  val fallback: String? = null,
  val isSupported: Boolean = true,
  val urlSource: String? = null,
  val actionId: String? = null,
  val isLoading: Boolean = false,
  val size: ButtonSize = ButtonSize.FULL,
  val sourceType: ActionMetadata = ActionMetadata.BOT,
)
