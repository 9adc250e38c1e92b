package mainscreen

import android.content.Intent

/**
 * Hears the result of a screen started for a result; true means it consumed the result. The
 * method is not named `onActivityResult`: views are listeners too (the card delivery view), and
 * the platform's [android.view.View] already has a hidden `onActivityResult` that returns nothing.
 */
interface ActivityResultListener {
    fun handleActivityResult(requestCode: Int, resultCode: Int, data: Intent?): Boolean
}
