package validation

import javax.inject.Inject

/** The plain checks of a typed value that screens make before sending it. */
class TextChecker @Inject constructor() {

    /** Nothing but blanks. */
    fun isEmpty(text: String?): Boolean = text.isNullOrBlank()

    /** [text], without surrounding blanks, has between [min] and [max] characters. */
    fun isLengthValid(text: String?, min: Int, max: Int): Boolean = text.orEmpty().trim().length in min..max
}
