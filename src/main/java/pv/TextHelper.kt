package pv

/** Text checks for views' titles and labels. */
object TextHelper {

    /** Whether [text] is null or has no characters. */
    @JvmStatic
    fun isEmpty(text: CharSequence?): Boolean = text == null || text.isEmpty()
}
