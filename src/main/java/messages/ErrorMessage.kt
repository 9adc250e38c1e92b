package messages

/** A push that could not be read as what it claims to be, shown with the texts it carries. */
class ErrorMessage(val title: String, val body: String) {
    companion object {
        /** Null unless the payload has both a title and a body. */
        fun fromMap(data: Map<String, String>): ErrorMessage? {
            val title = data.text("title") ?: return null
            val body = data.text("body") ?: return null
            return ErrorMessage(title, body)
        }
    }
}
