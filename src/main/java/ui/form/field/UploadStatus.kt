package ui.form.field

/** Where the upload of a file that a form message carries stands, by the message's id. */
enum class UploadStatus {
    UPLOADING,
    UPLOADED,
    FAILED,
}
