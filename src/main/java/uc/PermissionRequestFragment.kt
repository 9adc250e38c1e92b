/*
 * Asks the system for runtime permissions from a viewless fragment and turns each answer into an
 * observable result. request finds or adds the one fragment under TAG, then ask registers a
 * ReplaySubject per permission in pending before calling requestPermissions;
 * onRequestPermissionsResult later takes each subject out, emits one a_2 and completes it.
 */
package uc

import android.app.Activity
import android.app.Fragment
import android.content.pm.PackageManager
import rx.Observable
import rx.subjects.ReplaySubject

/**
 * A fragment without a view that asks the system for permissions on behalf of [b_2] and hands
 * each answer to the subject waiting for it.
 */
class PermissionRequestFragment : Fragment() {

    /**
     * Keyed by permission: asking again before the answer arrives reuses the same subject, so both
     * callers get the one result.
     */
    private val pending = HashMap<String, ReplaySubject<a_2>>()

    override fun onRequestPermissionsResult(requestCode: Int, permissions: Array<out String>, grantResults: IntArray) {
        if (requestCode != REQUEST_CODE) return
        for ((index, permission) in permissions.withIndex()) {
            val subject = pending.remove(permission) ?: continue
            // A grant result missing for an index counts as not granted.
            val granted = index < grantResults.size && grantResults[index] == PackageManager.PERMISSION_GRANTED
            subject.onNext(a_2(permission, granted, shouldShowRequestPermissionRationale(permission)))
            subject.onCompleted()
        }
    }

    private fun ask(permissions: List<String>): Observable<a_2> {
        val answers = permissions.map { permission ->
            pending.getOrPut(permission) { ReplaySubject.create() }
        }
        requestPermissions(permissions.toTypedArray(), REQUEST_CODE)
        // Each subject replays its answer to late subscribers, and concat emits the answers in the
        // order they were asked.
        return Observable.concat(Observable.from(answers))
    }

    companion object {
        private const val TAG = "uc.PermissionRequestFragment"
        private const val REQUEST_CODE = 42

        fun request(activity: Activity, permissions: List<String>): Observable<a_2> {
            val manager = activity.fragmentManager
            var fragment = manager.findFragmentByTag(TAG) as PermissionRequestFragment?
            if (fragment == null) {
                fragment = PermissionRequestFragment()
                manager.beginTransaction().add(fragment, TAG).commitNow()
            }
            return fragment.ask(permissions)
        }
    }
}
