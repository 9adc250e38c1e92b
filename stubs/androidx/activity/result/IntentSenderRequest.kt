// Stands in for androidx.activity.result.IntentSenderRequest (androidx.activity): an IntentSender to start for a
// result, with its fill-in intent and flags.
package androidx.activity.result
import android.app.PendingIntent

import android.content.Intent
import android.content.IntentSender

class IntentSenderRequest private constructor(
    val intentSender: IntentSender,
    val fillInIntent: Intent?,
    val flagsMask: Int,
    val flagsValues: Int,
) {
    class Builder(private val intentSender: IntentSender) {
        constructor(pendingIntent: PendingIntent) : this(pendingIntent.intentSender)

        private var fillInIntent: Intent? = null
        private var flagsMask = 0
        private var flagsValues = 0

        fun setFillInIntent(fillInIntent: Intent?) = apply { this.fillInIntent = fillInIntent }
        fun setFlags(values: Int, mask: Int) = apply {
            flagsValues = values
            flagsMask = mask
        }
        fun build() = IntentSenderRequest(intentSender, fillInIntent, flagsMask, flagsValues)
    }
}
