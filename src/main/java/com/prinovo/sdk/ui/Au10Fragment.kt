/*
 * Hosts one capture feature chosen by the "type" argument and gives its presenter a themed screen
 * to drive. onViewCreated themes the views from Au10Theme, binds them and wires the buttons, then
 * startFeature asks PresenterRegistry to build a feature manager and presenter from class-name
 * strings; an unknown type ends setup there. After that the presenter drives the screen through
 * the public setters (button states, messages, countdown, pulse, permission screens), and the
 * fragment forwards clicks, lifecycle callbacks and file-picker results to presenter hooks. A JWT
 * expiration listener stops the core session and posts an expired-session error. featureManager,
 * presenter, countdownTimer, pulseAnimator and posted Runnables are shared state that
 * onDestroyView releases.
 */
package com.prinovo.sdk.ui

import android.animation.ObjectAnimator
import android.animation.ValueAnimator
import android.annotation.SuppressLint
import android.app.Activity
import android.content.Intent
import android.graphics.BlendMode
import android.graphics.BlendModeColorFilter
import android.graphics.Paint
import android.graphics.Rect
import android.graphics.drawable.LayerDrawable
import android.net.Uri
import android.os.Build
import android.os.Bundle
import android.os.CountDownTimer
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.ProgressBar
import android.widget.TextClock
import android.widget.TextView
import androidx.activity.result.contract.ActivityResultContracts
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.constraintlayout.widget.ConstraintSet
import androidx.core.content.ContextCompat
import androidx.core.content.res.ResourcesCompat
import androidx.core.graphics.BlendModeColorFilterCompat
import androidx.core.graphics.BlendModeCompat
import androidx.fragment.app.Fragment
import com.prinovo.sdk.abstractions.FeatureManager
import com.prinovo.sdk.core.Au10xCore
import com.prinovo.sdk.core.JwtExpirationListener
import com.prinovo.sdk.errors.CoreErrorType
import com.prinovo.sdk.protocol.CoreSessionError
import com.prinovo.sdk.protocol.FeatureSessionError

class Au10Fragment : Fragment() {
    /**
     * Only blanks the text and leaves the view visible. It is posted by showMessageWithDetail, and
     * onDestroyView removes it so it cannot run against a destroyed view.
     */
    private val clearErrorTask = Runnable { errorMessage.text = "" }

    companion object {
        /**
         * Length in ms of one leg of the pulse swing in startPulse. Each repeat reverses, so one
         * full back-and-forth takes 700 ms.
         */
        const val ANIMATION_DURATION_MS = 350L
        /**
         * startFeature matches this value against its known types. A missing key yields "" and
         * missing arguments yield null; both fall to the else branch and stop setup.
         */
        const val KEY_TYPE = "type"
        const val KEY_IS_ID = "isId"
        const val KEY_CAN_UPLOAD = "canUpload"
        const val KEY_SHOW_PRIMARY = "showPrimary"
        const val KEY_SHOW_CLOSE_BUTTON = "showCloseButton"
        const val KEY_SHOW_INTRO_SCREEN = "showIntroScreen"
    }

    /**
     * This and the other lateinit views are assigned in bindViews during onViewCreated. Reading
     * any of them before that throws UninitializedPropertyAccessException.
     */
    lateinit var titleView: TextView
    private lateinit var logo: ImageView
    private lateinit var bottomLogo: ImageView
    lateinit var countdownText: TextView
    lateinit var progressBar: ProgressBar
    lateinit var statusButton: PrimaryButtonView
    private lateinit var secondaryButton: ImageView
    private lateinit var secondaryButtonIcon: ImageView
    private lateinit var reviewPrimaryButton: ImageView
    private lateinit var reviewPrimaryButtonIcon: ImageView
    private lateinit var btnsLayoutFillerView: View
    lateinit var previewImage: ImageView
    lateinit var cameraView: FrameLayout
    private lateinit var fragmentLayout: ConstraintLayout
    private lateinit var btnsLayout: ConstraintLayout
    lateinit var recordIcon: ImageView
    lateinit var timeClock: TextClock
    lateinit var dateClock: TextClock
    lateinit var centerIcon: ImageView
    /**
     * Null until the first startPulse. Each later call cancels the previous animator before
     * replacing it.
     */
    private var pulseAnimator: ObjectAnimator? = null
    /**
     * Set by applyManagers from startFeature. It is null before a feature starts, when the type is
     * unknown, and after onDestroyView.
     */
    var featureManager: FeatureManager? = null
    private lateinit var backButton: ImageView
    private lateinit var issuesBar: LinearLayout
    private lateinit var titleLayout: ConstraintLayout
    lateinit var errorMessage: TextView
    private lateinit var errorMessageBg: View
    /**
     * Created only by startCountdown. Every other use first checks isInitialized, because a screen
     * may never have run a countdown.
     */
    private lateinit var countdownTimer: CountDownTimer
    lateinit var overlayView: OverlayView

    /**
     * Comes from PresenterRegistry and may be null even for a known type, so every call on it is
     * null-safe.
     */
    var presenter: BasePresenter? = null

    lateinit var cameraOverlay: FrameLayout

    lateinit var customLayout: FrameLayout

    /**
     * Read from KEY_CAN_UPLOAD in setupButtons. showSecondaryButtons only reveals the secondary
     * buttons when this is true.
     */
    var canUpload = true
    var showPrimary = true

    /**
     * Registered as a field initializer, because an ActivityResult launcher must be registered
     * before the fragment is created. The result code and Intent are passed through unchanged, so
     * the presenter also receives cancelled picks with their result code and null data.
     */
    private val filePickerLauncher = registerForActivityResult(
        ActivityResultContracts.StartActivityForResult()
    ) { result ->
        presenter?.onActivityResult(result.resultCode, result.data)
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        // attachToRoot is false because the fragment manager adds the returned view to the
        // container itself.
        return inflater.inflate(R.layout.au10_feature_layout, container, false)
    }

    /**
     * Teardown order: stop the timer and the pulse, hand off and drop the presenter, stop the core
     * session, then unhook the expiration listener. After that the feature manager is destroyed and
     * the containers are cleared.
     */
    override fun onDestroyView() {
        super.onDestroyView()
        // Guards the case where the screen never started a countdown.
        if (::countdownTimer.isInitialized) {
            countdownTimer.cancel()
        }
        pulseAnimator?.cancel()
        presenter?.onRun()
        presenter = null

        Au10xCore.getInstance(context).stopSession()
        // Removal works only because the same stored expirationListener instance was passed to
        // addExpirationListener.
        Au10xCore.getInstance(context).removeExpirationListener(expirationListener)

        featureManager?.destroy()
        featureManager = null
        // Pending clear and session-expired posts are dropped so neither touches views or the
        // released manager after teardown.
        errorMessage.removeCallbacks(clearErrorTask)
        view?.removeCallbacks(sessionExpiredTask)
        customLayout.removeAllViews()
        cameraView.removeAllViews()
    }

    override fun onStart() {
        super.onStart()
        // Runs on every start, including the first one after onViewCreated. By then startFeature
        // has set the presenter for known types; otherwise the call does nothing.
        presenter?.onPause()
    }

    override fun onStop() {
        super.onStop()
        // The presenter is told through its onResume hook whenever the fragment stops.
        presenter?.onResume()
    }

    @SuppressLint("ResourceType")
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // On first creation the presenter is still null here, so only the dark flag takes effect;
        // the presenter calls matter only if a presenter already exists.
        applyDarkMode()

        bindViews()
        // Theming must follow bindViews, since it writes to the views that bindViews assigns.
        applyTheme()
        setupButtons()
        setupIssuesBar()
        // A false return skips the logo, close button, expiration listener and constraint pass.
        // onDestroyView still removes the listener, which is harmless when it was never added.
        if (!startFeature(arguments?.getString(KEY_TYPE, ""))) return

        PresenterRegistry.applyLogo(logo)
        // Must come after startFeature, because the back-button branch reads the feature manager's
        // type.
        setupCloseButton()
        Au10xCore.getInstance(context).addExpirationListener(expirationListener)

        // Deferred until after the first layout pass, so getGlobalVisibleRect returns measured
        // bounds instead of empty rectangles.
        view.post { adjustLayoutConstraints() }
    }

    private fun applyDarkMode() {
        // Sets the dark flag before any Au10Theme color is read in this fragment.
        Au10Theme.dark = PresenterRegistry.isDarkMode(requireContext())
        presenter?.requestCode = Au10Theme.primaryColor
        presenter?.setStep(Au10Theme.successColor)
        presenter?.setPhase(Au10Theme.failColor)
    }

    private fun bindViews() {
        customLayout = requireView().findViewById(R.id.customLayoutIncluder)
        overlayView = requireView().findViewById(R.id.overlay)
        btnsLayout = requireView().findViewById(R.id.btnsLayout)
        fragmentLayout = requireView().findViewById(R.id.au10Frag_layout)
        issuesBar = requireView().findViewById(R.id.issuesBar)
        titleLayout = requireView().findViewById(R.id.titleLayout)
        bottomLogo = requireView().findViewById(R.id.bottomLogo)
        titleView = requireView().findViewById(R.id.title)
        errorMessage = requireView().findViewById(R.id.errorMessage)
        errorMessageBg = requireView().findViewById(R.id.errorMessageBg)
        secondaryButton =
            requireView().findViewById<ImageView>(R.id.secondaryButton)
        secondaryButtonIcon =
            requireView().findViewById<ImageView>(R.id.secondaryButtonIcon)
        reviewPrimaryButton =
            requireView().findViewById<ImageView>(R.id.reviewPrimaryButton)
        reviewPrimaryButtonIcon =
            requireView().findViewById<ImageView>(R.id.reviewPrimaryButtonIcon)
        progressBar = requireView().findViewById<ProgressBar>(R.id.progress)
        previewImage = requireView().findViewById<ImageView>(R.id.preview)
        cameraView = requireView().findViewById<FrameLayout>(R.id.cameraView)
        recordIcon = requireView().findViewById<ImageView>(R.id.recordImg)
        timeClock = requireView().findViewById<TextClock>(R.id.timeTracker)
        dateClock = requireView().findViewById<TextClock>(R.id.dateTracker)
        centerIcon = requireView().findViewById<ImageView>(R.id.centerIconImg)
        backButton = requireView().findViewById<ImageView>(R.id.back)
        cameraOverlay = requireView().findViewById(R.id.cameraOverlayView)
        logo = requireView().findViewById<ImageView>(R.id.logo)
        // The primary button is supplied by PresenterRegistry attached to the root view rather
        // than looked up by id, so its class and placement come from there.
        statusButton = PresenterRegistry.attachPrimaryButton(requireView(), requireContext())
        btnsLayoutFillerView =
            requireView().findViewById<View>(R.id.btnsLayoutFillerView)
        countdownText = requireView().findViewById(R.id.countdownTimerTxt)
    }

    private fun applyTheme() {
        titleView.setTextColor(Au10Theme.titleColor)
        btnsLayout.setBackgroundColor(Au10Theme.backgroundColor)
        fragmentLayout.setBackgroundColor(Au10Theme.backgroundColor)
        titleLayout.setBackgroundColor(Au10Theme.backgroundColor)
        bottomLogo.setBackgroundColor(Au10Theme.backgroundColor)
        if (!Au10Theme.showPoweredBy) {
            bottomLogo.visibility = View.INVISIBLE
        }
        customLayout.setBackgroundColor(Au10Theme.backgroundColor)
        btnsLayoutFillerView.setBackgroundColor(Au10Theme.backgroundColor)
        statusButton.setButtonColor(Au10Theme.primaryColor)
        // Assumes the progress drawable is a LayerDrawable with at least two layers. Layer 1 is
        // tinted SRC_IN, which keeps its shape and alpha but replaces its color with the primary
        // color.
        val progressLayer = progressBar.progressDrawable as LayerDrawable
        val secondaryProgress = progressLayer.getDrawable(1)
        // BlendModeColorFilter exists only from API 29; older devices get the equivalent filter
        // through the compat helper.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
            secondaryProgress.colorFilter =
                BlendModeColorFilter(Au10Theme.primaryColor, BlendMode.SRC_IN)
        } else {
            secondaryProgress.setColorFilter(
                BlendModeColorFilterCompat.createBlendModeColorFilterCompat(
                    Au10Theme.primaryColor,
                    BlendModeCompat.SRC_IN
                )
            )
        }
    }

    private fun setupCloseButton() {
        val closeLayout = requireView().findViewById<FrameLayout>(R.id.closeLayout)
        // Comparing with == true treats missing arguments as false. Without a bundle the close
        // control is hidden, even though the key defaults to true.
        val showClose = arguments?.getBoolean(KEY_SHOW_CLOSE_BUTTON, true) == true
        if (showClose) {
            closeLayout.visibility = View.VISIBLE
            val closeX = closeLayout.findViewById<ImageView>(R.id.closeX)
            // The close icon takes the color resource au10_primary_color, not
            // Au10Theme.primaryColor, so runtime theming does not change it.
            closeX.drawable.setTint(
                ContextCompat.getColor(
                    requireContext(),
                    R.color.au10_primary_color
                )
            )

            closeLayout.setOnClickListener { onBackPressedAction() }
        } else {
            closeLayout.visibility = View.INVISIBLE
        }
        // With a null featureManager, the nullable equals returns false and the back button is
        // left untouched.
        if (featureManager?.getFeatureType().equals("activeFaceLiveness")) {
            backButton.setOnClickListener { pausePresenter() }
            setBackButtonVisible(true)
        }
    }

    /**
     * Tints the issues label, symbol and button with failColor. Tapping anywhere on the bar calls
     * resumePresenter.
     */
    private fun setupIssuesBar() {
        val issuesText = issuesBar.findViewById<TextView>(R.id.issuesTitleTextView)
        issuesText.setTextColor(Au10Theme.failColor)
        issuesText.setText(R.string.au10_issues_found)

        val issuesWarningSymbol =
            issuesBar.findViewById<ImageView>(R.id.issuesWarningSymbol)
        issuesWarningSymbol.drawable.setTint(Au10Theme.failColor)

        val issuesWarningButton =
            issuesBar.findViewById<ImageView>(R.id.issuesWarningButton)
        issuesWarningButton.drawable.setTint(Au10Theme.failColor)
        issuesBar.setOnClickListener { resumePresenter() }
    }

    private fun setupButtons() {
        statusButton.setOnClickListener { onProcessClick() }
        secondaryButton.setOnClickListener { notifyPresenterCancel() }
        secondaryButtonIcon.setOnClickListener { notifyPresenterCancel() }
        secondaryButton.setColorFilter(Au10Theme.primaryColor)

        // Missing arguments make showPrimary false. For the activeFaceLiveness type the button
        // stays hidden even when showPrimary is true.
        showPrimary = arguments?.getBoolean(KEY_SHOW_PRIMARY, true) == true
        setPrimaryButtonVisible(showPrimary && arguments?.getString(KEY_TYPE, "") != "activeFaceLiveness")
        canUpload = arguments?.getBoolean(KEY_CAN_UPLOAD, true) == true

        reviewPrimaryButton.setOnClickListener { onRetryClick() }
        reviewPrimaryButtonIcon.setOnClickListener { onRetryClick() }
        reviewPrimaryButton.setColorFilter(Au10Theme.primaryColor)
        // The review pair starts hidden; setSuccessState is what shows it.
        setReviewButtonsVisible(false)
    }

    /**
     * Cancelling stops further onTick calls, so the text is not rewritten after it is hidden, and
     * onFinishCallback does not run.
     */
    fun hideCountdown() {
        if (::countdownTimer.isInitialized) {
            countdownTimer.cancel()
        }
        countdownText.visibility = View.GONE
    }

    /**
     * Maps each known type to a manager class name and a presenter class name. Only the NFC and
     * passport branches also pass the host Activity. smartDocumentCapture takes its presenter name
     * from PresenterRegistry based on the arguments. Any known type returns true once the pair is
     * stored.
     */
    private fun startFeature(type: String?): Boolean {
        return when (type) {
            "paycardFeatureManager" -> {
                applyManagers(
                    createManagers(
                        "com.prinovo.paycard.PaycardFeatureManager",
                        "com.prinovo.paycard.ui.PaycardPresenter"
                    )
                )
                true
            }

            "nfcFeatureManager" -> {
                applyManagers(
                    createManagers(
                        "com.prinovo.nfc.NFCFeatureManager",
                        "com.prinovo.nfc.ui.NFCPresenter",
                        requireActivity()
                    )
                )
                true
            }

            "voiceConsent" -> {
                applyManagers(
                    createManagers(
                        "com.prinovo.voiceconsent.VoiceConsentFeatureManager",
                        "com.prinovo.voiceconsent.ui.VCPresenter"
                    )
                )
                true
            }

            "videoSession" -> {
                applyManagers(
                    createManagers(
                        "com.prinovo.voiceconsent.VideoSessionFeatureManager",
                        "com.prinovo.voiceconsent.ui.VSPresenter"
                    )
                )
                true
            }

            "passportFeatureManager" -> {
                applyManagers(
                    createManagers(
                        "com.prinovo.nfc.PassportFeatureManager",
                        "com.prinovo.nfc.ui.PassportPresenter",
                        requireActivity()
                    )
                )
                true
            }

            "poaFeatureManager" -> {
                applyManagers(
                    createManagers(
                        "com.prinovo.poa.PoaFeatureManager",
                        "com.prinovo.poa.ui.PoaPresenter"
                    )
                )
                true
            }

            "activeFaceLiveness" -> {
                applyManagers(
                    createManagers(
                        "com.prinovo.activefaceliveness.ActiveFaceLivenessFeatureManager",
                        "com.prinovo.activefaceliveness.ui.AFLPresenter"
                    )
                )
                true
            }

            "smartDocumentCapture" -> {
                applyManagers(
                    createManagers(
                        "com.prinovo.smartDocument.SmartDocumentFeatureManager",
                        PresenterRegistry.selectSmartDocumentPresenter(arguments)
                    )
                )
                true
            }

            "passiveFaceLiveness" -> {
                applyManagers(
                    createManagers(
                        "com.prinovo.faceliveness.FaceLivenessFeatureManager",
                        "com.prinovo.faceliveness.ui.PFLPresenter"
                    )
                )
                true
            }

            "helmetDetection" -> {
                applyManagers(
                    createManagers(
                        "com.prinovo.faceliveness.HelmetFeatureManager",
                        "com.prinovo.faceliveness.ui.HelmetPresenter"
                    )
                )
                true
            }

            else -> false
        }
    }

    private fun createManagers(
        managerClass: String,
        presenterClass: String,
        activity: Activity? = null
    ): Pair<FeatureManager, BasePresenter?> {
        // Passes the fragment itself and its arguments, so the created presenter is bound to this
        // screen and configured by the same bundle.
        return PresenterRegistry.createFeatureAndPresenter(
            requireContext(),
            arguments,
            this,
            managerClass,
            presenterClass,
            activity
        )
    }

    private fun applyManagers(pair: Pair<FeatureManager, BasePresenter?>) {
        featureManager = pair.first
        // A null presenter is stored as is; every later presenter call is null-safe.
        presenter = pair.second
    }

    fun openFilePicker() {
        val intent = Intent(Intent.ACTION_OPEN_DOCUMENT)
        intent.type = "image/*"
        filePickerLauncher.launch(intent)
    }

    fun setPrimaryButtonVisible(visible: Boolean) {
        // INVISIBLE rather than GONE keeps the button's space, so views constrained to it do not
        // move.
        statusButton.visibility = if (visible) View.VISIBLE else View.INVISIBLE
    }

    fun setReviewIcon(icon: Int) {
        reviewPrimaryButtonIcon.setImageResource(icon)
        reviewPrimaryButtonIcon.setColorFilter(Au10Theme.primaryColor)
    }

    fun setSecondaryIcon(icon: Int) {
        secondaryButtonIcon.setImageResource(icon)
        secondaryButtonIcon.setColorFilter(Au10Theme.primaryColor)
    }

    fun setReviewButtonsVisible(visible: Boolean) {
        reviewPrimaryButton.visibility = if (visible) View.VISIBLE else View.INVISIBLE
        reviewPrimaryButtonIcon.visibility = if (visible) View.VISIBLE else View.INVISIBLE
    }

    fun setSecondaryButtonsVisible(visible: Boolean) {
        secondaryButton.visibility = if (visible) View.VISIBLE else View.INVISIBLE
        secondaryButtonIcon.visibility = if (visible) View.VISIBLE else View.INVISIBLE
    }

    fun setErrorBgVisible(visible: Boolean) {
        errorMessageBg.visibility = if (visible) View.VISIBLE else View.INVISIBLE
    }

    fun setApproveState() {
        // APPROVE state, with a refresh icon on the secondary button, and the error message pinned
        // near the bottom.
        statusButton.setState(PrimaryButtonView.ButtonState.APPROVE)
        setSecondaryIcon(R.drawable.au10_ic_refresh_small)
        setBiasBottom()
    }

    fun setSuccessState() {
        // The primary button is hidden and replaced by the review pair showing a check icon; the
        // secondary button shows refresh.
        statusButton.setState(PrimaryButtonView.ButtonState.HIDE)
        setReviewButtonsVisible(true)
        setReviewIcon(R.drawable.au10_small_check)
        setSecondaryIcon(R.drawable.au10_ic_refresh_small)
        setBiasBottom()
    }

    fun setBackButtonVisible(visible: Boolean) {
        backButton.visibility = if (visible) View.VISIBLE else View.INVISIBLE
    }

    fun setIssuesVisible(visible: Boolean) {
        // Showing the bar turns the primary button into an enabled REFRESH button and hides the
        // secondary pair. Hiding it only collapses the bar and leaves the button state as it is.
        if (visible) {
            statusButton.setState(PrimaryButtonView.ButtonState.REFRESH)
            setSecondaryButtonsVisible(false)
            statusButton.isEnabled = true
            issuesBar.visibility = View.VISIBLE
        } else {
            issuesBar.visibility = View.GONE
        }
    }

    fun setBtnsLayoutVisible(visible: Boolean) {
        btnsLayout.visibility = if (visible) View.VISIBLE else View.INVISIBLE
    }

    fun showSessionTimeout() {
        // The timeout screen forces the primary button visible even if it was hidden by arguments.
        // The message uses a zero delay, so it stays until another message replaces it.
        setPrimaryButtonVisible(true)
        statusButton.setState(PrimaryButtonView.ButtonState.REFRESH)
        val string = getString(R.string.au10_core_session_timeout_try_again)
        showMessage(string, 0L)
        setSecondaryButtonsVisible(false)
        setErrorBgVisible(true)
    }

    fun hideErrorMessage() {
        // Hides the view but keeps its text; the next showMessage makes it visible again.
        errorMessage.visibility = View.INVISIBLE
    }

    fun setProgressVisible(visible: Boolean) {
        progressBar.visibility = if (visible) View.VISIBLE else View.INVISIBLE
    }

    fun showSecondaryButtons() {
        // Only reveals the buttons. With canUpload false this call changes nothing, and it never
        // hides them.
        if (canUpload) {
            secondaryButton.visibility = View.VISIBLE
            secondaryButtonIcon.visibility = View.VISIBLE
        }
    }

    /**
     * A bias of 0.99 puts the message almost at the bottom of its vertical constraint span;
     * setBiasCenter's 0.5 puts it in the middle.
     */
    private fun setBiasBottom() {
        (errorMessage.layoutParams as ConstraintLayout.LayoutParams).verticalBias = 0.99f
    }

    fun setBiasCenter() {
        (errorMessage.layoutParams as ConstraintLayout.LayoutParams).verticalBias = 0.5f
    }

    /**
     * The PROCESSING check stops repeated taps from calling onEnter again while a run is in
     * progress. The issues bar is hidden even when the tap is ignored.
     */
    private fun onProcessClick() {
        setIssuesVisible(false)
        if (statusButton.getState() != PrimaryButtonView.ButtonState.PROCESSING) {
            statusButton.setState(PrimaryButtonView.ButtonState.PROCESSING)
            presenter?.onEnter()
        }
    }

    /**
     * Uses the same PROCESSING guard as onProcessClick but hands off through the presenter's
     * onStop hook.
     */
    private fun onRetryClick() {
        setIssuesVisible(false)
        if (statusButton.getState() != PrimaryButtonView.ButtonState.PROCESSING) {
            statusButton.setState(PrimaryButtonView.ButtonState.PROCESSING)
            presenter?.onStop()
        }
    }

    /**
     * No PROCESSING guard here, so cancel reaches the presenter in any button state.
     */
    private fun notifyPresenterCancel() {
        setIssuesVisible(false)
        presenter?.onPrepare()
    }

    private fun pausePresenter() {
        presenter?.onDestroy()
    }

    private fun resumePresenter() {
        presenter?.onStart()
    }

    fun onBackPressedAction() {
        // The presenter is notified before the back press is dispatched, so it acts while the
        // fragment is still attached.
        presenter?.onReset()
        activity?.onBackPressedDispatcher?.onBackPressed()
    }

    /**
     * ofFloat with a single value animates translationX from its current value to delta and back,
     * forever, one leg per ANIMATION_DURATION_MS. The previous animator is cancelled first so two
     * animators never drive the same property.
     */
    fun startPulse(iconRes: Int, delta: Float) {
        centerIcon.visibility = View.VISIBLE
        centerIcon.setImageResource(iconRes)
        pulseAnimator?.cancel()
        pulseAnimator = ObjectAnimator.ofFloat(centerIcon, "translationX", delta).apply {
            duration = ANIMATION_DURATION_MS
            repeatCount = ValueAnimator.INFINITE
            repeatMode = ValueAnimator.REVERSE
            start()
        }
    }

    fun stopPulse() {
        // The animator stays stored after these calls, so the next startPulse cancels it before
        // creating a new one. The icon is hidden regardless of where the translation stops.
        pulseAnimator?.reverse()
        pulseAnimator?.duration = 0
        pulseAnimator?.repeatCount = 0
        centerIcon.visibility = View.INVISIBLE
    }

    /**
     * Replaces the custom layout's content with the permission screen and hides both button rows.
     * Because inflate attaches to customLayout, the returned view is customLayout itself, and the
     * lookups below search inside it.
     */
    fun showPermissionDenied(listener: View.OnClickListener, shouldDisplayUpload: Boolean = true): View {
        setSecondaryButtonsVisible(false)
        setPrimaryButtonVisible(false)
        titleView.text = getString(R.string.au10_camera_permission_denied)
        customLayout.removeAllViews()
        customLayout.visibility = View.VISIBLE
        val view = layoutInflater.inflate(R.layout.au10_permission_denied_layout, customLayout, true)

        val background =
            view.findViewById<ConstraintLayout>(R.id.permissionDeniedBackground)
        background.setBackgroundColor(Au10Theme.backgroundColor)
        val allowPermissionButton =
            view.findViewById<Button>(R.id.allowPermissionButton)

        // A zero fullButtonBackground selects the bundled rounded drawable; any other value is
        // used as a drawable resource id.
        val background1 = if (Au10Theme.fullButtonBackground != 0) Au10Theme.fullButtonBackground else R.drawable.au10_rounded_button_bg
        allowPermissionButton.background =
            ResourcesCompat.getDrawable(
                allowPermissionButton.resources, background1, null
            )
        allowPermissionButton.background.setTint(Au10Theme.primaryColor)

        allowPermissionButton.setOnClickListener {
            // Opens this app's system settings page, built from a package: URI, where the camera
            // permission can be granted.
            val intent = Intent(android.provider.Settings.ACTION_APPLICATION_DETAILS_SETTINGS)
            val uri = Uri.fromParts("package", activity?.packageName, null)
            intent.data = uri
            startActivity(intent)
        }
        allowPermissionButton.text = getString(R.string.au10_settings_btn_txt)
        allowPermissionButton.setTextColor(Au10Theme.buttonTextColor)

        // shouldDisplayUpload also picks the description string, so the text matches whether the
        // upload link is shown.
        if (shouldDisplayUpload) {
            val uploadFileButton =
                view.findViewById<TextView>(R.id.uploadFile)
            uploadFileButton.setOnClickListener(listener)
            uploadFileButton.text =
                getString(R.string.au10_upload_file_btn_txt)
            // ORing in the flag underlines the link and keeps the paint flags already set.
            uploadFileButton.paintFlags = uploadFileButton.paintFlags or Paint.UNDERLINE_TEXT_FLAG
        } else {
            val uploadFileButton =
                view.findViewById<TextView>(R.id.uploadFile)
            uploadFileButton.visibility = View.GONE
        }

        view.findViewById<ImageView>(R.id.permissionDeniedImage)
            .setImageResource(R.drawable.au10_camera_blocked)

        val description =
            view.findViewById<TextView>(R.id.permissionDeniedDescription)
        description.text =
            if (shouldDisplayUpload) getString(R.string.au10_allow_camera_permission)
            else getString(R.string.au10_allow_camera_permission_no_upload)

        description.setTextColor(Au10Theme.infoColor)

        return view
    }

    /**
     * Reuses the permission layout for a device with no usable camera. The main button becomes the
     * upload action through listener, and the separate upload link is hidden.
     */
    fun showCameraBlocked(listener: View.OnClickListener): View {
        titleView.text = getString(R.string.au10_camera_blocked_title)
        setSecondaryButtonsVisible(false)
        setPrimaryButtonVisible(false)
        customLayout.removeAllViews()
        customLayout.visibility = View.VISIBLE
        val view = layoutInflater.inflate(R.layout.au10_permission_denied_layout, customLayout, true)
        val background =
            view.findViewById<ConstraintLayout>(R.id.permissionDeniedBackground)
        background.setBackgroundColor(Au10Theme.backgroundColor)
        view.findViewById<ImageView>(R.id.permissionDeniedImage)
            .setImageResource(R.drawable.au10_no_camera)
        val description =
            view.findViewById<TextView>(R.id.permissionDeniedDescription)
        description.text =
            getString(R.string.au10_upload_file_description)

        val uploadFileButton =
            view.findViewById<Button>(R.id.allowPermissionButton)
        uploadFileButton.setOnClickListener(listener)
        uploadFileButton.text =
            getString(R.string.au10_upload_file_btn_txt)
        val txtToHide =
            view.findViewById<TextView>(R.id.uploadFile)
        txtToHide.visibility = View.GONE
        return view
    }

    /**
     * Any running countdown is cancelled before a new one starts. The timer runs seconds + 1 s so
     * the first tick still shows the full count; for seconds = 90, a first tick at 90990 ms gives
     * 90990 / 1000 = 90, shown as 01:30. With toMinutes false it shows elapsed time: remaining
     * 60500 ms gives 90 − 60 = 30, shown as 00:30.
     */
    fun startCountdown(seconds: Int, toMinutes: Boolean = true, onTickCallback: (millisUntilFinished: Long) -> Unit = {}, onFinishCallback: () -> Unit = {}) {
        if (::countdownTimer.isInitialized) {
            countdownTimer.cancel()
        }
        countdownText.visibility = View.VISIBLE
        countdownText.setTextColor(Au10Theme.primaryColor)
        countdownText.background.setTint(Au10Theme.primaryColor)
        // The interval is one second. onTickCallback receives the raw remaining milliseconds after
        // the text is updated.
        countdownTimer = object : CountDownTimer(((seconds + 1) * 1000).toLong(), 1000L) {
            @SuppressLint("DefaultLocale")
            override fun onTick(millisUntilFinished: Long) {
                val minutes = if (toMinutes) millisUntilFinished / 60000 else (seconds - millisUntilFinished / 1000) / 60
                val secs = if (toMinutes) (millisUntilFinished / 1000) % 60 else (seconds - millisUntilFinished / 1000) % 60
                // minutes and secs are Longs, so they are converted to Int to match the %02d
                // format.
                countdownText.text = String.format("%02d:%02d", minutes.toInt(), secs.toInt())
                onTickCallback(millisUntilFinished)
            }

            override fun onFinish() {
                onFinishCallback()
            }
        }.start()
    }

    fun showMessage(message: String, autoClearMs: Long = 0L) {
        showMessageWithDetail(message, autoClearMs, null)
    }

    /**
     * A non-null detail becomes a first line above the message; for example, detail "E12" and
     * message "Retry" give "E12\nRetry". The text is reset first, so nothing from an earlier
     * message remains.
     */
    fun showMessageWithDetail(message: String, autoClearMs: Long = 0L, detail: String?) {
        errorMessage.text = ""
        errorMessage.visibility = View.VISIBLE
        if (detail != null) {
            errorMessage.text = "$detail\n"
        }
        errorMessage.text = errorMessage.text.toString() + message

        // An earlier scheduled clear is always cancelled so only the latest delay applies. Zero
        // or a negative value schedules nothing.
        errorMessage.removeCallbacks(clearErrorTask)
        if (autoClearMs > 0L) {
            errorMessage.postDelayed(clearErrorTask, autoClearMs)
        }
    }

    /**
     * The error's type is set to the manager's feature type and dispatched through the presenter's
     * viewModel. featureManager must be non-null when this runs. The listener that posts it is
     * added only after startFeature stores a manager, and onDestroyView removes pending posts.
     */
    private val sessionExpiredTask = Runnable {
        showMessage("Session Expired", 0L)
        val jwtExpiration: FeatureSessionError = CoreSessionError(CoreErrorType.EXPIRED_JWT)
        jwtExpiration.type = featureManager!!.getFeatureType()
        presenter?.viewModel?.dispatchError(featureManager, FeatureSessionError(jwtExpiration))
    }

    /**
     * Kept as one stored instance so add and remove receive the same object.
     */
    private val expirationListener =
        JwtExpirationListener { restartSession() }

    private fun restartSession() {
        // The session is stopped at once. The error is posted through the view, so it runs on the
        // UI thread, and nothing is posted when the view is already gone.
        Au10xCore.getInstance(context).stopSession()
        view?.post(sessionExpiredTask)
    }

    /**
     * Runs once after the first layout. If the buttons' top edge lies above the camera's bottom
     * edge (for example, top 1500 and bottom 1700), the overlay's bottom is tied to the buttons'
     * top so the two do not overlap. If the filler has visible height, the error message's bottom
     * is tied to the filler's top. The presenter is then notified through onFinish.
     */
    private fun adjustLayoutConstraints() {
        val rect = Rect()
        val childVisible: Boolean
        val rect1 = Rect()

        btnsLayout.getGlobalVisibleRect(rect)
        cameraView.getGlobalVisibleRect(rect1)
        // Only this overlap test decides whether the overlay constraint changes; when the views do
        // not overlap, the layout is left as inflated.
        childVisible = rect.top < rect1.bottom

        if (childVisible) {
            val constraintSet = ConstraintSet()
            constraintSet.clone(fragmentLayout)
            constraintSet.connect(
                R.id.cameraOverlayView, ConstraintSet.BOTTOM,
                R.id.btnsLayout, ConstraintSet.TOP
            )
            constraintSet.applyTo(fragmentLayout)
        }

        val viewVisibleRect = Rect()
        btnsLayoutFillerView.getGlobalVisibleRect(viewVisibleRect)
        val isFillerHeightPositive = viewVisibleRect.height() > 0
        if (isFillerHeightPositive) {
            // A fresh clone taken after the first applyTo keeps the overlay change while adding
            // the error-message constraint.
            val constraintSet1 = ConstraintSet()
            constraintSet1.clone(fragmentLayout)

            constraintSet1.connect(
                R.id.errorMessage, ConstraintSet.BOTTOM,
                R.id.btnsLayoutFillerView, ConstraintSet.TOP
            )
            constraintSet1.applyTo(fragmentLayout)
        }
        // Called last, so the presenter runs only after both constraint adjustments are applied.
        presenter?.onFinish()
    }
}
