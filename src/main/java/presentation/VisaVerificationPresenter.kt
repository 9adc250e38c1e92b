/*
 * Keeps the visa picture's path and whether the form is filled, and turns them into a multipart
 * upload. attachView restores the preview and the Next button's state, then shows the holder's
 * name from the cached profile or, failing that, fetches the profile and caches it.
 * onImageCaptured replaces the path and onFieldsFilled turns Next on. onNextClicked checks the
 * category and the picture file, sends the picture, category code and expiry day, and closes the
 * screen on success.
 */
package presentation

import account.ProfileManager
import api.ApiErrors
import api.ApiExecutor
import api.ProfileApi
import api.VerificationApi
import com.telsalia.bigpay.ui.snapdocuments.edit.DocumentsEditRouter
import com.telsalia.bigpay.ui.snapdocuments.edit.DocumentsEditViewCallbacks
import model.VisaCategory
import mvp.BasePresenter
import okhttp3.MediaType.Companion.toMediaType
import okhttp3.MultipartBody
import okhttp3.RequestBody.Companion.asRequestBody
import okhttp3.RequestBody.Companion.toRequestBody
import java.io.File
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale
import java.util.TimeZone
import javax.inject.Inject

/**
 * The visa's details: the picture taken (which can be taken again), the holder's name, and the
 * pass's kind and expiry, which the user fills. Once both are there the details can be sent; a
 * kind the region does not take cannot be, and says so.
 */
class VisaVerificationPresenter @Inject constructor(
    private val api: VerificationApi,
    private val profileApi: ProfileApi,
    private val profileManager: ProfileManager,
    private val executor: ApiExecutor,
) : BasePresenter<DocumentsEditViewCallbacks, DocumentsEditRouter>() {

    /**
     * Empty means no picture yet: attachView shows no preview, and onNextClicked finds no file and
     * does nothing.
     */
    private var imagePath: String = ""
    /**
     * Kept across views, so a view that attaches again gets the same Next state; nothing here sets
     * it back to false.
     */
    private var filled = false

    fun setImagePath(path: String) {
        imagePath = path
    }

    override fun attachView(view: DocumentsEditViewCallbacks) {
        super.attachView(view)
        if (imagePath.isNotEmpty()) view.showDocumentPreview(imagePath)
        view.setNextButtonEnabled(filled)
        val known = profileManager.currentProfile()?.name
        if (known != null) return view.showHolderName(known)
        executor.enqueue(profileApi.getProfile()) { result ->
            result.getOrNull()?.let { profile ->
                profileManager.setProfileData(profile)
                profile.name?.let { this.view?.showHolderName(it) }
            }
        }
    }

    fun onImageCaptured(path: String) {
        imagePath = path
        view?.showImageLoading(true)
        view?.showDocumentPreview(path)
        view?.showImageLoading(false)
    }

    fun onFieldsFilled() {
        filled = true
        view?.setNextButtonEnabled(true)
    }

    fun onNextClicked(expiry: Date, category: VisaCategory) {
        val screen = view ?: return
        if (category == VisaCategory.NOT_AVAILABLE) return screen.showCountyUnavailableAlert()
        // A missing path or a non-regular file ends here with no progress and no message.
        val file = File(imagePath).takeIf { it.isFile } ?: return
        screen.showProgress(true)
        // The day is taken in UTC, so a local midnight east of UTC falls on the day before: 00:00
        // in UTC+8 is 16:00 of the previous day.
        val day = SimpleDateFormat("yyyy-MM-dd", Locale.US).apply { timeZone = TimeZone.getTimeZone("UTC") }.format(expiry)
        val text = "text/plain".toMediaType()
        executor.enqueue(
            api.uploadVisa(
                MultipartBody.Part.createFormData("document", file.name, file.asRequestBody("image/jpeg".toMediaType())),
                category.code.toRequestBody(text),
                day.toRequestBody(text),
            )
        ) { result ->
            val current = view ?: return@enqueue
            current.showProgress(false)
            result.onSuccess { router?.closeScreen() }
                .onFailure { error ->
                    val message = ApiErrors.toProtocolError(error).message
                    // The server's own message is shown only for an HTTP error that carries one;
                    // any other failure gets the view's network text.
                    current.showErrorMessage(if (error is retrofit2.HttpException && !message.isNullOrEmpty()) message else current.getNetworkErrorMessage())
                }
        }
    }
}
