/*
 * Models form inputs as immutable values that pair a state with a normalized value, computed by a
 * caller-supplied normalize function when each instance is constructed. Text, Select and Email
 * each add callbacks and an Android input type. Each has a Builder that starts from the default
 * state and swaps in copies as updates are applied, so normalizedState always reflects the latest
 * state.
 */
package ui.form.field

import android.text.InputType

/**
 * normalizedState is set once at construction; each subclass passes normalize(state), so it stays
 * consistent with that instance's state.
 */
sealed class FormField<T>(
    open val state: FormFieldState,
    val normalizedState: T,
    open val inputType: Int,
) {

    /**
     * The default inputType is a text class with the flag that capitalizes the first letter of
     * each word.
     */
    data class Text<T>(
        override val state: FormFieldState.TextState = FormFieldState.TextState(),
        val onStateChanged: (FormFieldState.TextState) -> Unit = {},
        val onTextChanged: (String) -> Unit = {},
        val normalize: (FormFieldState.TextState) -> T,
        val onFieldFocusChanged: (Boolean) -> Unit = {},
        override val inputType: Int = InputType.TYPE_CLASS_TEXT or InputType.TYPE_TEXT_FLAG_CAP_WORDS,
    ) : FormField<T>(
        state = state,
        normalizedState = normalize(state),
        inputType = inputType,
    ) {

        class Builder<T>(
            normalize: (FormFieldState.TextState) -> T
        ) {
            /**
             * normalize runs immediately on a default TextState, so it must accept an empty,
             * untouched state.
             */
            private var field = Text(normalize = normalize)

            fun updateState(
                stateUpdate: (FormFieldState.TextState) -> FormFieldState.TextState
            ): Builder<T> {
                // copy reruns the constructor, so normalize is called again here. Chained calls
                // apply in order, and each stateUpdate receives the result of the previous one.
                field = field.copy(
                    state = stateUpdate(field.state)
                )
                return this
            }

            fun setInputType(
                inputType: Int
            ): Builder<T> {
                // The given value replaces the default flags entirely, so callers must combine any
                // flags they need with or themselves.
                field = field.copy(
                    inputType = inputType
                )
                return this
            }

            fun build(): Text<T> = field
        }
    }

    data class Select<T>(
        override val state: FormFieldState.SelectState = FormFieldState.SelectState(),
        val onStateChanged: (FormFieldState.SelectState) -> Unit = {},
        val onSelected: (List<SelectOption>) -> Unit = {},
        val normalize: (FormFieldState.SelectState) -> T,
        val onFieldFocusChanged: (Boolean) -> Unit = {},
        val onCheckMarkPressed: () -> Unit = {},
        override val inputType: Int = InputType.TYPE_TEXT_VARIATION_FILTER,
    ) : FormField<T>(
        state = state,
        normalizedState = normalize(state),
        inputType = inputType,
    ) {

        class Builder<T>(
            normalize: (FormFieldState.SelectState) -> T
        ) {
            /**
             * This Builder has no setInputType, so built Select fields keep the filter-variation
             * default.
             */
            private var field = Select(normalize = normalize)

            fun updateState(
                stateUpdate: (FormFieldState.SelectState) -> FormFieldState.SelectState
            ): Builder<T> {
                field = field.copy(
                    state = stateUpdate(field.state)
                )
                return this
            }

            fun build(): Select<T> = field
        }
    }

    data class Email<T>(
        override val state: FormFieldState.EmailState = FormFieldState.EmailState(),
        val onStateChanged: (FormFieldState.EmailState) -> Unit = {},
        val onEmailChanged: (String) -> Unit = {},
        val normalize: (FormFieldState.EmailState) -> T,
        val onFieldFocusChanged: (Boolean) -> Unit = {},
        override val inputType: Int = InputType.TYPE_CLASS_TEXT or InputType.TYPE_TEXT_VARIATION_EMAIL_ADDRESS
    ) : FormField<T>(
        state = state,
        normalizedState = normalize(state),
        inputType = inputType,
    ) {

        class Builder<T>(
            normalize: (FormFieldState.EmailState) -> T
        ) {
            private var field = Email(normalize = normalize)

            fun updateState(
                stateUpdate: (FormFieldState.EmailState) -> FormFieldState.EmailState
            ): Builder<T> {
                field = field.copy(
                    state = stateUpdate(field.state)
                )
                return this
            }

            /**
             * This returns the current immutable snapshot. Later updateState calls reassign field
             * and leave any instance already returned unchanged.
             */
            fun build(): Email<T> = field
        }
    }
}
