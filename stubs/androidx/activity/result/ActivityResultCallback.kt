// Stands in for androidx.activity.result.ActivityResultCallback (androidx.activity): receives a launch's result.
package androidx.activity.result

fun interface ActivityResultCallback<O> {
    fun onActivityResult(result: O)
}
