package validation

/**
 * A rule that a form field's text must meet; when [isValid] answers false the field shows
 * [errorMessage].
 */
abstract class TextValidator(var errorMessage: String?) {

    /** Whether [text] passes; [isEmpty] tells whether the field holds no text at all. */
    abstract fun isValid(text: CharSequence, isEmpty: Boolean): Boolean
}
