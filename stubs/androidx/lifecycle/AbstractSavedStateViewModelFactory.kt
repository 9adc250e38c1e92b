// Stands in for androidx.lifecycle.AbstractSavedStateViewModelFactory (androidx.lifecycle): creates ViewModels with
// a SavedStateHandle seeded from the default arguments.
package androidx.lifecycle

import android.os.Bundle
import androidx.savedstate.SavedStateRegistryOwner

abstract class AbstractSavedStateViewModelFactory(
    private val owner: SavedStateRegistryOwner,
    private val defaultArgs: Bundle?,
) : ViewModelProvider.Factory {

    protected abstract fun <T : ViewModel> create(key: String, modelClass: Class<T>, handle: SavedStateHandle): T

    override fun <T : ViewModel> create(modelClass: Class<T>): T {
        // The handle is seeded from defaultArgs only; unlike androidx, nothing is saved to or
        // restored from the owner.
        val state = defaultArgs?.let { args -> args.keySet().associateWith { @Suppress("DEPRECATION") args.get(it) } } ?: emptyMap()
        return create(modelClass.canonicalName ?: modelClass.name, modelClass, SavedStateHandle(state))
    }
}
