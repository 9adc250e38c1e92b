package fo

import javax.inject.Inject

/** Checks of what the user typed into a form field. */
class InputValidator @Inject constructor() {

    /** Whether [text] holds nothing (null or no characters). */
    fun isEmpty(text: String?): Boolean = text.isNullOrEmpty()

    /** Whether [text] is [min] to [max] characters long (bounds included). */
    fun hasLengthBetween(text: String?, min: Int, max: Int): Boolean = text != null && text.length in min..max
}
