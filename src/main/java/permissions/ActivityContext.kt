package permissions

import base.BaseActivity
import io.reactivex.Observable

/** Asks for device permissions on behalf of [activity], which passes the user's answer on. */
class ActivityContext(private val activity: BaseActivity) {

    /** Whether all of [permissions] are granted, once the user answered (at once when they are held). */
    fun request(vararg permissions: String): Observable<Boolean> = activity.rxPermissions().request(*permissions)
}
