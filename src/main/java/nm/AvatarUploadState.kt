package nm

/** Where the upload of a new profile picture stands. */
sealed class AvatarUploadState {
    object Uploading : AvatarUploadState()
    object Success : AvatarUploadState()
    class Failure(val error: Throwable) : AvatarUploadState()
}
