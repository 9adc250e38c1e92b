package mainscreen

import android.app.Activity

/**
 * A page of the home screen's pager: told when it becomes the shown page (or the screen comes back
 * with it shown) and when it stops being shown.
 */
interface ActivityCardMainPagerCallbacks {

    /** The page is shown inside [activity]. */
    fun onPageResumed(activity: Activity)

    /** The page is no longer shown (another tab was picked or the screen left the foreground). */
    fun onPause()
}
