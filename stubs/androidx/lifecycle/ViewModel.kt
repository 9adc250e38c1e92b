// Stands in for androidx.lifecycle.ViewModel (androidx.lifecycle): screen state that outlives a configuration
// change, with a coroutine scope cancelled when it is cleared.
package androidx.lifecycle

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.cancel

abstract class ViewModel {
    internal val scope: CoroutineScope by lazy { CoroutineScope(SupervisorJob() + Dispatchers.Main.immediate) }
    private var cleared = false

    protected open fun onCleared() {}

    fun clear() {
        if (cleared) return
        cleared = true
        scope.cancel()
        onCleared()
    }
}

val ViewModel.viewModelScope: CoroutineScope get() = scope
