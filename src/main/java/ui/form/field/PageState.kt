package ui.form.field

/** A sent form's page: its answers, one row per field, in the page's colours ([actions]). */
data class PageState(val actions: ActionType = ActionType()) {
    class Builder {
        private var state = PageState()

        fun updateActions(update: (ActionType) -> ActionType) = apply { state = state.copy(actions = update(state.actions)) }

        fun build(): PageState = state
    }
}
