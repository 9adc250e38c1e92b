// Stands in for androidx.activity.result.contract.ActivityResultContracts (androidx.activity): the contracts the
// app uses. StartIntentSenderForResult's intent carries the request for the launcher to start.
package androidx.activity.result.contract

import android.content.Context
import android.content.Intent
import androidx.activity.result.ActivityResult
import androidx.activity.result.IntentSenderRequest

class ActivityResultContracts private constructor() {

    class StartActivityForResult : ActivityResultContract<Intent, ActivityResult>() {
        override fun createIntent(context: Context, input: Intent): Intent = input
        override fun parseResult(resultCode: Int, intent: Intent?) = ActivityResult(resultCode, intent)
    }

    class StartIntentSenderForResult : ActivityResultContract<IntentSenderRequest, ActivityResult>() {
        override fun createIntent(context: Context, input: IntentSenderRequest): Intent =
            Intent(ACTION_INTENT_SENDER_REQUEST).also { pending[it] = input }

        override fun parseResult(resultCode: Int, intent: Intent?) = ActivityResult(resultCode, intent)

        companion object {
            const val ACTION_INTENT_SENDER_REQUEST = "androidx.activity.result.contract.action.INTENT_SENDER_REQUEST"

            /** The request behind an intent this contract made, for the launcher that starts it. */
            internal val pending = java.util.WeakHashMap<Intent, IntentSenderRequest>()

            fun requestOf(intent: Intent): IntentSenderRequest? = pending.remove(intent)
        }
    }
}
