// Stands in for androidx.lifecycle.ViewModelStoreOwner (androidx.lifecycle): something that keeps ViewModels.
package androidx.lifecycle

interface ViewModelStoreOwner {
    val viewModelStore: ViewModelStore
}
