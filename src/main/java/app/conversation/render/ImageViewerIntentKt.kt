/*
 * Exposes image viewer Intent extras as typed properties, each bound to its own extra key. The
 * private-attachment flag is given false as its default.
 */
package app.conversation.render

import android.content.Intent
import ui.IntentExtras.BooleanExtraDelegate
import ui.IntentExtras.ExtraDelegate

internal var Intent.credentials: String? by ExtraDelegate("INTENT_CREDENTIALS")

internal var Intent.uri: String? by ExtraDelegate("INTENT_URI")

internal var Intent.privateAttachmentFlag by BooleanExtraDelegate("INTENT_PRIVATE_ATTACHMENT_FLAG", false)
