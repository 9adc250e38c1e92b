package text

/** Checks of what the user typed or picked. */
object TextChecks {

    /** Null, empty or only spaces. */
    @JvmStatic
    fun isEmpty(text: CharSequence?): Boolean = text.isNullOrBlank()
}
