package com.prinovo.sdk.ui

import android.app.Activity
import androidx.activity.ComponentActivity
import androidx.activity.OnBackPressedDispatcher

/**
 * The back-press dispatcher of the activity hosting an SDK screen (null when the host is a plain
 * platform activity, which has none).
 */
internal val Activity.onBackPressedDispatcher: OnBackPressedDispatcher?
    get() = (this as? ComponentActivity)?.onBackPressedDispatcher
