package messages

/** A push with its own title and body texts, either of which may be missing. */
class DocumentsApprovalMessage(val title: String?, val body: String?) {
    companion object {
        fun fromMap(data: Map<String, String>): DocumentsApprovalMessage = DocumentsApprovalMessage(data.text("title"), data.text("body"))
    }
}
