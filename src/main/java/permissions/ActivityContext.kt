package permissions

import android.app.Activity
import base.BaseActivity
import io.reactivex.Observable

/** The screen a helper acts for (asks permissions from, reads the app's state through). */
class ActivityContext(val activity: Activity) {

    /**
     * Whether all of [permissions] are granted, once the user answered (at once when they are held);
     * the screen (a [BaseActivity]) passes the answer on.
     */
    fun request(vararg permissions: String): Observable<Boolean> = (activity as BaseActivity).rxPermissions().request(*permissions)
}
