// Stands in for androidx.activity.result.ActivityResultLauncher (androidx.activity): starts what its contract
// describes; the result goes to the callback it was registered with.
package androidx.activity.result

abstract class ActivityResultLauncher<I> {
    abstract fun launch(input: I)
    abstract fun unregister()
}
