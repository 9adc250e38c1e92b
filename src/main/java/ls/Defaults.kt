package ls

/** What a screen shows for a value it does not have. */
object Defaults {
    /** No text: the value's place stays empty. */
    fun text(): String = ""
}
