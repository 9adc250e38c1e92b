package app.mapper

/** The kinds of content a message can hold, as the conversation screen tells them apart. */
enum class MessageContentType {
    TEXT,
    IMAGE,
    FILE,
    FILE_UPLOAD,
    FORM,
    FORM_RESPONSE,
    LIST,
    CAROUSEL,
    LOCATION,
    UNSUPPORTED,
}
