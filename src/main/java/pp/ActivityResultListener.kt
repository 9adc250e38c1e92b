package pp

import android.content.Intent

/**
 * A part of a screen (a view) that wants the result of a screen it started through its host.
 * The method is not named `onActivityResult`: views are the listeners, and the platform's
 * [android.view.View] already has a (hidden) `onActivityResult` that returns nothing.
 */
interface ActivityResultListener {

    /** True when the result was this listener's and it handled it. */
    fun handleActivityResult(requestCode: Int, resultCode: Int, data: Intent?): Boolean
}
