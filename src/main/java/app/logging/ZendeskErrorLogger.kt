/*
 * Implements ActivityLauncher by logging ZendeskError.Generic under the Zendesk tag; launch
 * ignores its context and intent flags.
 */
package app.logging

import android.content.Context
import app.chat.ui.ActivityLauncher
import logging.Logger
import errors.ZendeskError

internal object ZendeskErrorLogger : ActivityLauncher {

    override fun launch(
        context: Context,
        intentFlags: Int,
    ) {
        val error = ZendeskError.Generic
        Logger.error("Zendesk", error.message, error)
    }
}
