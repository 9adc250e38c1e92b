package utils

import android.app.Activity
import android.widget.Toast

/** Tells the user what a permission answer means for the screen. */
object DialogHelper {

    /** A refused [type] is explained with its rationale (where it can be allowed again); a grant needs no word. */
    @JvmStatic
    fun showPermissionResult(activity: Activity, type: PermissionType, granted: Boolean) {
        if (!granted) Toast.makeText(activity.applicationContext, type.rationale, Toast.LENGTH_LONG).show()
    }
}
