/*
 * Reads and writes an Intent's credentials string as a keyed extra.
 */
package messaging.session

import android.content.Intent
import ui.IntentExtras

private const val CREDENTIALS = "CREDENTIALS"

internal var Intent.credentials: String by IntentExtras.StringExtra(CREDENTIALS)
