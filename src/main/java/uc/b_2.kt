package uc

import Ag.e_2
import android.app.Activity
import android.content.pm.PackageManager
import rx.Observable

/**
 * Runtime permissions as observables. [g] tells whether a permission is held; [m] asks for
 * permissions and emits whether all were granted; [n] asks and emits one [a_2] per permission.
 * Permissions already held are answered at once; the others go through the system dialog, asked
 * by a headless fragment added to [activity].
 */
class b_2(private val activity: Activity) {

    fun g(permission: String): Boolean =
        activity.checkSelfPermission(permission) == PackageManager.PERMISSION_GRANTED

    fun m(vararg permissions: String): e_2<Boolean> =
        e_2.wrap(results(permissions).toList().map { list -> list.all { it.b } })

    fun n(vararg permissions: String): e_2<a_2> = e_2.wrap(results(permissions))

    private fun results(permissions: Array<out String>): Observable<a_2> {
        val missing = permissions.filterNot { g(it) }
        if (missing.isEmpty()) {
            return Observable.from(permissions.map { a_2(it, true) })
        }
        return Observable.defer {
            val granted = permissions.filter { g(it) }.map { a_2(it, true) }
            Observable.concat(Observable.from(granted), PermissionRequestFragment.request(activity, missing))
        }
    }
}
