package messages

/** A free-text push: a body, maybe a title, and maybe a deep link to open on tap ("deepLink"). */
class GenericMessage(val title: String?, val body: String, val deepLink: String?) {
    companion object {
        /** Null when the payload has no body. */
        fun fromMap(data: Map<String, String>): GenericMessage? {
            val body = data.text("body") ?: return null
            return GenericMessage(data.text("title"), body, data["deepLink"])
        }
    }
}
