package mainscreen

import android.content.Intent

/** Hears the result of a screen started for a result; true means it consumed the result. */
interface ActivityResultListener {
    fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?): Boolean
}
