package com.garrovo.pgw.sdk.helper.android.proguard

import androidx.activity.ComponentActivity

/**
 * Base of the helper's payment screens: an activity that can start other apps for a result.
 */
abstract class BasePaymentActivity : ComponentActivity() {

    /** The log tag of the concrete payment screen. */
    fun logTag(): String = javaClass.simpleName
}
