package base

import android.app.Activity
import android.content.pm.PackageManager
import io.reactivex.Observable
import io.reactivex.subjects.PublishSubject

/**
 * Asks for device permissions from a screen and answers with one value: whether all of them were
 * granted. Permissions already held answer at once; otherwise the platform asks the user and the
 * screen passes the answer on ([onRequestPermissionsResult]).
 */
class PermissionRequester(private val activity: Activity) {

    private val pending = HashMap<Int, PublishSubject<Boolean>>()
    private var nextRequestCode = REQUEST_CODE_BASE

    fun request(vararg permissions: String): Observable<Boolean> {
        if (permissions.all { activity.checkSelfPermission(it) == PackageManager.PERMISSION_GRANTED }) {
            return Observable.just(true)
        }
        val requestCode = nextRequestCode++
        val answer = PublishSubject.create<Boolean>()
        pending[requestCode] = answer
        return answer.take(1).doOnSubscribe { activity.requestPermissions(permissions, requestCode) }
    }

    /** The user's answer to a request of this requester; false for an unknown request code. */
    fun onRequestPermissionsResult(requestCode: Int, grantResults: IntArray): Boolean {
        val answer = pending.remove(requestCode) ?: return false
        answer.onNext(grantResults.isNotEmpty() && grantResults.all { it == PackageManager.PERMISSION_GRANTED })
        answer.onComplete()
        return true
    }

    private companion object {
        const val REQUEST_CODE_BASE = 0x5100
    }
}
