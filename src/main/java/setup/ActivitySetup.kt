package setup

import android.app.Activity
import android.view.WindowManager

/** Window set-up of screens with a bottom bar: the keyboard pans the content instead of pushing the bar up. */
object ActivitySetup {
    fun init(activity: Activity) {
        activity.window.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_PAN)
    }
}
