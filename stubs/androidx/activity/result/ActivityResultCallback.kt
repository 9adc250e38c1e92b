// Stands in for androidx.activity.result.ActivityResultCallback (androidx.activity): receives a launch's result.
// Stands in for androidx.activity.result.ActivityResultCallback (androidx.activity).
package androidx.activity.result

fun interface ActivityResultCallback<O> {
    fun onActivityResult(result: O)
}
