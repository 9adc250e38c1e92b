package validation

/**
 * A rule an input field's text must meet; the field shows [errorMessage] while [isValid] says no.
 * `isEmpty` tells the rule whether the field is empty, for rules that let an empty field pass.
 */
abstract class TextValidator(var errorMessage: String?) {

    abstract fun isValid(text: CharSequence, isEmpty: Boolean): Boolean
}
