package app.conversation.render

import androidx.lifecycle.ViewModel
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow

/** A screen's view model that keeps the screen's state, starting from [initialState]. */
abstract class BaseViewModel<S>(initialState: S) : ViewModel() {
    @Suppress("PropertyName")
    protected val _viewState = MutableStateFlow(initialState)

    /** What the screen shows; it changes as the view model works. */
    val viewState: StateFlow<S> = _viewState.asStateFlow()
}
