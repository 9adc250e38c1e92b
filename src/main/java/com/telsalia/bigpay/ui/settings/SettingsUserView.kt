/*
 * Shows the current profile's name, email and avatar, and lets the user replace the avatar.
 * Profile changes and avatar-upload states arrive through two ProfileManager subscriptions that
 * are opened in onFinishInflate and closed in onDetachedFromWindow. A new avatar takes two
 * activity results, both routed through handleActivityResult: the picked image is handed to
 * ImageCapture for processing, and the processed image's path is uploaded. Upload states then
 * drive the progress bar, a success dialog or an error snackbar, and a Success state also reloads
 * the avatar.
 */
package com.telsalia.bigpay.ui.settings

import android.content.Context
import android.content.Intent
import android.util.AttributeSet
import android.view.View
import android.widget.ImageView
import android.widget.ProgressBar
import android.widget.TextView

import androidx.appcompat.app.AlertDialog
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.fragment.app.FragmentActivity

import bw.ImageCapture

import com.telsalia.bigpay.R
import com.telsalia.bigpay.app.BigPayApp
import com.telsalia.bigpay.ui.camera.picker.CameraPickerActivity

import javax.inject.Inject

import nm.AvatarUploadState
import profile.ProfileData
import account.ProfileManager

import n20.SubscriptionHandle

import mainscreen.ActivityResultListener as ActivityResultHandler

import pv.ImageLoader
import pv.KeyboardUtils
import pv.ResourceStrings

class SettingsUserView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : ConstraintLayout(context, attrs, defStyleAttr),
    ActivityResultHandler {

    /**
     * Filled by the app component in init, and used for profile data, both subscriptions and the
     * avatar upload.
     */
    @Inject
    lateinit var profileManager: ProfileManager

    private lateinit var updatesSubscription: SubscriptionHandle
    private lateinit var pictureSubscription: SubscriptionHandle
    /**
     * Set only when this view starts an upload, so that upload's Success shows the dialog once; it
     * is cleared after the dialog is shown.
     */
    private var avatarUploadPending = false
    private val pictureHelper: ImageCapture

    init  {
        BigPayApp.component(context)
            .inject(this)
        // The view's context must be a FragmentActivity, or this cast throws ClassCastException
        // during construction.
        pictureHelper = ImageCapture(context as FragmentActivity, this, "profile.jpg")
        pictureHelper.pickerMode = CameraPickerActivity.Mode.CHANGE_PROFILE_PICTURE
    }

    fun launchPicker() {
        pictureHelper.showPicker()
    }

    private fun onAvatarUploadState(state: AvatarUploadState) {
        // Only Uploading shows the spinner; Success, Failure and any other state hide it with
        // GONE.
        val isUploading = state == AvatarUploadState.Uploading
        findViewById<ProgressBar>(R.id.picture_progress).visibility = when (isUploading) {
            true -> View.VISIBLE
            else -> View.GONE
        }
        when {
            state is AvatarUploadState.Success -> {
                if (avatarUploadPending) {
                    showAvatarSuccessDialog()
                    avatarUploadPending = false
                }
                // Reloads from the manager's current profile on every Success, including uploads
                // this view did not start.
                loadAvatar(profileManager.currentProfile)
            }
            state is AvatarUploadState.Failure -> {
                showAvatarUploadError()
            }
        }
    }

    private fun showAvatarSuccessDialog() {
        AlertDialog.Builder(context)
            .setMessage(R.string.avatar_success)
            .setPositiveButton(R.string.ok, null)
            .setCancelable(true)
            .show()
    }

    private fun showAvatarUploadError() {
        KeyboardUtils.showSnackbar(this, ResourceStrings.getString(this, R.string.failed_to_upload_avatar_image))
    }

    private fun showProfile(profile: ProfileData?) {
        // A null profile leaves the previous name, email and avatar on screen.
        if (profile == null) return
        findViewById<TextView>(R.id.settings_name).text = profile.name ?: ""
        findViewById<TextView>(R.id.settings_email).text = profile.email ?: ""
        loadAvatar(profile)
    }

    private fun loadAvatar(profile: ProfileData?) {
        ImageLoader.load(findViewById<ImageView>(R.id.settings_avatar), profile?.avatarUrl)
    }

    // Picked images are processed first; the processed image becomes the new avatar
    override fun handleActivityResult(requestCode: Int, resultCode: Int, data: Intent?): Boolean {
        // Request codes that pictureHelper does not claim are ignored, and the method returns
        // false for them.
        val wasHandled = pictureHelper.handlesRequest(requestCode)
        if (wasHandled) {
            when {
                pictureHelper.isPickRequest(requestCode) -> {
                    val path = pictureHelper.getPickedImagePath(requestCode, resultCode, data)
                    // The first result only starts processing; a null or empty path ends the flow
                    // here with no upload.
                    if (!path.isNullOrEmpty()) pictureHelper.processPickedImage(path)
                }
                pictureHelper.isProcessedRequest(requestCode) -> {
                    val path = pictureHelper.getProcessedImagePath(requestCode, resultCode, data)
                    if (!path.isNullOrEmpty()) {
                        // Set before the upload call so that the Success state which follows shows
                        // the dialog.
                        avatarUploadPending = true
                        profileManager.uploadAvatar(path)
                    }
                }
            }
        }
        return wasHandled
    }

    override fun onDetachedFromWindow() {
        super.onDetachedFromWindow()
        // Both handles are lateinit, so detaching before onFinishInflate has run would throw
        // UninitializedPropertyAccessException.
        updatesSubscription.unsubscribe()
        pictureSubscription.unsubscribe()
    }

    override fun onFinishInflate() {
        super.onFinishInflate()
        updatesSubscription = profileManager.subscribeToProfile(this::showProfile)
        pictureSubscription = profileManager.subscribeToPictureUpload { onAvatarUploadState(it) }
        // Fills the fields at once from the already loaded profile, without waiting for a profile
        // update.
        if (profileManager.currentProfile != null) {
            showProfile(profileManager.currentProfile)
        }
    }

    fun setEmailVisible(visible: Boolean) {
        // GONE also removes the email row's space from the layout.
        findViewById<TextView>(R.id.settings_email).visibility = if (visible) View.VISIBLE else View.GONE
    }

    /** Shows the profile as last loaded again. */
    fun refreshUser() = showProfile(profileManager.currentProfile)
}
