package messages

/** Writes the message arguments that screens build from their data as one line of text. */
object MessageFormatter {
    /** The argument's text; a list of parts is joined with spaces and blank parts are left out. */
    fun format(argument: Any?): String = when (argument) {
        null -> ""
        is Iterable<*> -> argument.mapNotNull { it?.toString()?.takeIf(String::isNotBlank) }.joinToString(" ")
        else -> argument.toString()
    }
}
