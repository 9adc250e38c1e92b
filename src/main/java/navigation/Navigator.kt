package navigation

import analytics.AppNavigator
import android.app.Activity
import android.content.Context
import com.telsalia.bigpay.app.BigPayApp

/**
 * Records the steps of the user's way through the app (screens reached, flows started) with the
 * analytics tracker.
 */
object Navigator {

    private fun tracker(context: Context): AppNavigator =
        BigPayApp.component(context).get(AppNavigator::class.java)

    /** The intro (launcher) screen became visible. */
    @JvmStatic
    fun trackIntroShown(context: Context) {
        tracker(context).trackEvent("intro_shown")
    }

    /** The user went on from the intro to choose their region. */
    @JvmStatic
    fun openServerSelection(context: Context) {
        tracker(context).trackEvent("server_selection_opened")
    }

    /** The user confirmed [countryCode] as their region. */
    @JvmStatic
    fun openCountryConfirmation(context: Context, countryCode: String) {
        tracker(context).trackEvent("country_confirmed", mapOf("country" to countryCode))
    }

    /** The user chose to reach support through [channel] from a sign-up screen. */
    @JvmStatic
    fun openSignupContact(context: Context, channel: ContactChannel) {
        tracker(context).trackEvent("signup_contact", mapOf("channel" to channel.trackingName))
    }

    /** The user chose to reach support through [channel] from a screen of a flow after sign-up. */
    @JvmStatic
    fun openFlowContact(context: Context, channel: ContactChannel) {
        tracker(context).trackEvent("flow_contact", mapOf("channel" to channel.trackingName))
    }

    /**
     * Sends the user on from a finished step: the app starts again at its launcher, which routes a
     * logged-in user (passcode, then the app) or a new one (sign-up) to where they stand.
     */
    @JvmStatic
    fun openNextStep(activity: android.app.Activity) {
        tracker(activity).trackEvent("next_step_opened", mapOf("from" to activity.javaClass.simpleName))
        val launch = activity.packageManager.getLaunchIntentForPackage(activity.packageName)
            ?: android.content.Intent(android.content.Intent.ACTION_MAIN)
                .addCategory(android.content.Intent.CATEGORY_LAUNCHER).setPackage(activity.packageName)
        activity.startActivity(launch.addFlags(android.content.Intent.FLAG_ACTIVITY_NEW_TASK or android.content.Intent.FLAG_ACTIVITY_CLEAR_TASK))
        activity.finish()
    }

    /** The card PIN screen was opened. */
    @JvmStatic
    fun onPinScreenCreated(context: Context) {
        tracker(context).trackEvent("card_pin_screen_opened")
    }

    /**
     * How creating the card's first PIN ended: a success or a cancel closes [activity] with that
     * result for its caller, a failure leaves it open and says so.
     */
    @JvmStatic
    fun handlePinCreationResult(activity: Activity, result: LinkSuccessResult) =
        handlePinResult(activity, result, "card_pin_created", com.telsalia.bigpay.R.string.error_set_card_pin)

    /** How changing the card's PIN ended; handled as [handlePinCreationResult]. */
    @JvmStatic
    fun handlePinChangeResult(activity: Activity, result: LinkSuccessResult) =
        handlePinResult(activity, result, "card_pin_changed", com.telsalia.bigpay.R.string.error_change_card_pin)

    private fun handlePinResult(activity: Activity, result: LinkSuccessResult, event: String, failure: Int) {
        tracker(activity).trackEvent(event, mapOf("result" to result.name.lowercase()))
        when (result) {
            LinkSuccessResult.SUCCESS -> {
                activity.setResult(Activity.RESULT_OK)
                activity.finish()
            }
            LinkSuccessResult.CANCEL -> {
                activity.setResult(Activity.RESULT_CANCELED)
                activity.finish()
            }
            LinkSuccessResult.FAIL -> {
                val message = activity.getString(failure)
                (activity as? com.telsalia.bigpay.ui.errorhandling.NetworkView)?.showError(message)
                    ?: android.widget.Toast.makeText(activity, message, android.widget.Toast.LENGTH_LONG).show()
            }
        }
    }

    /**
     * Closes a linking step and hands its outcome to the screen that opened it: [result] under
     * `link_result`, and whether the details came from the linked service ([linked]) under `linked`.
     * Only a success is RESULT_OK. Details the linked service gave, confirmed, let the registration go on
     * from where it stands (nothing else opens its next step).
     */
    @JvmStatic
    fun finishWithResult(activity: android.app.Activity, linked: Boolean, result: LinkSuccessResult) {
        tracker(activity).trackEvent("link_finished", mapOf("result" to result.name, "linked" to linked.toString()))
        if (linked && result == LinkSuccessResult.SUCCESS) BigPayApp.component(activity).get(io.RegistrationNavigator::class.java).continueRegistration(activity)
        val data = android.content.Intent().putExtra("link_result", result.name).putExtra("linked", linked)
        activity.setResult(if (result == LinkSuccessResult.SUCCESS) android.app.Activity.RESULT_OK else android.app.Activity.RESULT_CANCELED, data)
        activity.finish()
    }

    /** Opens the help for [topic]; the step is recorded with the topic. */
    @JvmStatic
    fun openHelp(activity: Activity, topic: HelpTopic) {
        tracker(activity).trackEvent("help_opened", mapOf("topic" to topic.tag))
        com.telsalia.bigpay.ui.signup.faq.GotQuestionActivity.start(activity)
    }

    /** The screen's help button: opens the help centre. */
    @JvmStatic
    fun showHelp(activity: Activity) {
        tracker(activity).trackEvent("help_opened", mapOf("screen" to activity.javaClass.simpleName))
        com.telsalia.bigpay.ui.signup.faq.GotQuestionActivity.start(activity)
    }

    /** The user started typing an amount on [activity]. */
    @JvmStatic
    fun onAmountInputTouched(activity: Activity) {
        tracker(activity).trackEvent("amount_input_touched", mapOf("screen" to activity.javaClass.simpleName))
    }

    /** [activity] came to the front. */
    @JvmStatic
    fun onScreenResumed(activity: Activity) {
        tracker(activity).trackEvent("screen_resumed", mapOf("screen" to activity.javaClass.simpleName))
    }

    /** The screen leaves by sliding out to the right, as a step back. */
    @JvmStatic
    fun applyBackTransition(activity: Activity) {
        @Suppress("DEPRECATION")
        activity.overridePendingTransition(android.R.anim.slide_in_left, android.R.anim.slide_out_right)
    }

    /** The screen's content is loading: the progress spinner covers it until [NetworkView.hideProgress]. */
    @JvmStatic
    fun showLoading(activity: Activity) {
        (activity as? com.telsalia.bigpay.ui.errorhandling.NetworkView)?.showProgress()
    }

    /** Loading the screen's content failed: the progress goes and the server error is shown. */
    @JvmStatic
    fun showError(activity: Activity) {
        val view = activity as? com.telsalia.bigpay.ui.errorhandling.NetworkView ?: return
        view.hideProgress()
        view.showError(view.getServerErrorMessage())
    }

    /** The screen's list came back empty: the progress goes and a short note says so. */
    @JvmStatic
    fun showEmptyState(activity: Activity) {
        (activity as? com.telsalia.bigpay.ui.errorhandling.NetworkView)?.hideProgress()
        android.widget.Toast.makeText(activity, com.telsalia.bigpay.R.string.nothing_saved_yet, android.widget.Toast.LENGTH_SHORT).show()
    }

    /** Hides the keyboard of [activity]'s focused field. */
    @JvmStatic
    fun hideKeyboard(activity: Activity) = pv.KeyboardUtils.hideKeyboard(activity)

    /** Opens the app's [screen]. */
    private fun openScreen(context: Context, screen: Class<out Activity>) {
        val intent = android.content.Intent(context, screen)
        if (context !is Activity) intent.addFlags(android.content.Intent.FLAG_ACTIVITY_NEW_TASK)
        context.startActivity(intent)
    }

    /** Opens the system's page of this app's settings (permissions, notifications); [source] names the screen asking. */
    @JvmStatic
    fun openAppSettings(context: Context, source: String) {
        tracker(context).trackEvent("app_settings_opened", mapOf("from" to source))
        val intent = android.content.Intent(android.provider.Settings.ACTION_APPLICATION_DETAILS_SETTINGS)
            .setData(android.net.Uri.fromParts("package", context.packageName, null))
        if (context !is Activity) intent.addFlags(android.content.Intent.FLAG_ACTIVITY_NEW_TASK)
        context.startActivity(intent)
    }

    /** Opens the notification settings (which pushes the user gets). */
    @JvmStatic
    fun openNotifications(context: Context) =
        openScreen(context, com.telsalia.bigpay.ui.settings.notification.NotificationsActivity::class.java)

    /** Opens the account's personal details, where the user edits them. */
    @JvmStatic
    fun openAccount(context: Context) =
        openScreen(context, com.telsalia.bigpay.ui.settings.account.edit.EditProfileActivity::class.java)

    /** Opens the wallet's settings: the top-up sources the wallet is filled from. */
    @JvmStatic
    fun openWalletSettings(context: Context) =
        openScreen(context, com.telsalia.bigpay.ui.settings.topupsources.TopUpSourcesActivity::class.java)

    /** Opens the user's profile (details, security, notifications, log-out). */
    @JvmStatic
    fun openProfile(context: Context) =
        openScreen(context, com.telsalia.bigpay.ui.settings.account.myprofile.MyProfileActivity::class.java)

    /** Opens the page that explains how points are earned. */
    @JvmStatic
    fun openRewardsInfo(context: Context) =
        openScreen(context, com.telsalia.bigpay.ui.pointsexplanation.EarnPointActivity::class.java)

    /** Opens the help centre (the FAQ and support screen). */
    @JvmStatic
    fun openHelpCentre(context: Context) =
        openScreen(context, com.telsalia.bigpay.ui.help.SupportActivity::class.java)

    /** Opens the support chat. */
    @JvmStatic
    fun openSupport(context: Context) =
        BigPayApp.component(context).get(support.ZendeskManager::class.java).startChat()

    /** Opens [link] in the browser. */
    @JvmStatic
    fun openLink(context: Context, link: Link) {
        tracker(context).trackEvent("link_opened", mapOf("url" to link.url))
        context.startActivity(android.content.Intent(android.content.Intent.ACTION_VIEW, android.net.Uri.parse(link.url)))
    }

    /** The user sent a referral code (whether it was given is tracked, not the code itself). */
    @JvmStatic
    fun onSubmitReferralCode(context: Context, code: String) {
        tracker(context).trackEvent("referral_code_submitted", mapOf("given" to code.isNotBlank().toString()))
    }

    /** Opens the ID pictures again, to verify the existing account anew. */
    @JvmStatic
    fun openReverification(activity: Activity) {
        tracker(activity).trackEvent("reverification_opened")
        activity.startActivity(android.content.Intent(activity, com.telsalia.bigpay.ui.snapdocuments.intro.IdPictureInstructionsActivity::class.java)
            .putExtra("EKYC_MODE", "REVERIFICATION"))
    }

    /** Leaves a flow for the app's start, which opens the screen the account stands at. */
    @JvmStatic
    fun navigateBack(activity: Activity) {
        activity.startActivity(android.content.Intent(android.content.Intent.ACTION_MAIN)
            .addCategory(android.content.Intent.CATEGORY_LAUNCHER)
            .setPackage(activity.packageName)
            .addFlags(android.content.Intent.FLAG_ACTIVITY_NEW_TASK or android.content.Intent.FLAG_ACTIVITY_CLEAR_TOP))
    }

    /** The user asked to add (or change) the picture of their proof of address. */
    @JvmStatic
    fun onAddDocument(context: Context) {
        tracker(context).trackEvent("proof_of_address_add_document")
    }

    /** The user sent their proof of address. */
    @JvmStatic
    fun onSubmitProofOfAddress(context: Context) {
        tracker(context).trackEvent("proof_of_address_submitted")
    }

    /**
     * Hands the outcome of linking a partner account to the screen that opened [activity] (as
     * [finishWithResult], with the details linked), without closing it: the screen closes itself.
     */
    @JvmStatic
    fun openLinkResult(activity: Activity, result: LinkSuccessResult) {
        tracker(activity).trackEvent("partner_link_result", mapOf("result" to result.name))
        val data = android.content.Intent().putExtra("link_result", result.name).putExtra("linked", true)
        activity.setResult(if (result == LinkSuccessResult.SUCCESS) Activity.RESULT_OK else Activity.RESULT_CANCELED, data)
    }

    /** The screen [activity] was shown. */
    @JvmStatic
    fun trackScreenView(activity: Activity) {
        tracker(activity).trackEvent("screen_view", mapOf("screen" to activity.javaClass.simpleName))
    }

    /** The user went on to their phone number with the country [country] chosen. */
    @JvmStatic
    fun proceedToPhoneNumber(context: Context, country: String) {
        tracker(context).trackEvent("signup_location_next", mapOf("country" to country))
    }

    /** Sends a screen view of [activity] under its screen name (screens without a name are not sent). */
    fun trackScreen(activity: base.BaseActivity) {
        tracker(activity).trackScreen(activity.getScreenName(), activity.javaClass.simpleName)
    }

    /**
     * How a step of [activity] that the user confirmed ended: recorded, and a failure is said
     * (the screen's error, else a toast); a success or cancel needs no word, the flow moves on.
     */
    @JvmStatic
    fun showResult(activity: Activity, result: LinkSuccessResult) {
        tracker(activity).trackEvent("step_result", mapOf("screen" to activity.javaClass.simpleName, "result" to result.name.lowercase()))
        if (result != LinkSuccessResult.FAIL) return
        val message = activity.getString(com.telsalia.bigpay.R.string.error_not_2xx_or_3xx)
        (activity as? com.telsalia.bigpay.ui.errorhandling.NetworkView)?.showError(message)
            ?: android.widget.Toast.makeText(activity, message, android.widget.Toast.LENGTH_LONG).show()
    }

    /** Leaves a finished step for the app's start (see [openNextStep]). */
    @JvmStatic
    fun openNextScreen(activity: Activity) = openNextStep(activity)

    /** Goes home: the app's start, which opens the screen the account stands at. */
    @JvmStatic
    fun openHome(activity: Activity) = openNextStep(activity)

    private val banners = java.util.WeakHashMap<Activity, java.lang.ref.WeakReference<android.widget.Toast>>()
    private val dialogs = java.util.WeakHashMap<Activity, java.lang.ref.WeakReference<android.app.Dialog>>()

    private fun statusText(status: LinkSuccessResult): Int = when (status) {
        LinkSuccessResult.SUCCESS -> com.telsalia.bigpay.R.string.p2p_status_success
        LinkSuccessResult.FAIL -> com.telsalia.bigpay.R.string.p2p_status_fail
        LinkSuccessResult.CANCEL -> com.telsalia.bigpay.R.string.p2p_status_cancel
    }

    /** Shows how a step of [activity] ended ([status]) as a short banner, replacing the one it showed before. */
    fun showBanner(activity: Activity, status: LinkSuccessResult) {
        hideBanner(activity)
        banners[activity] = java.lang.ref.WeakReference(android.widget.Toast.makeText(activity, statusText(status), android.widget.Toast.LENGTH_SHORT)
            .also { it.show() })
    }

    /** Takes down the banner [activity] shows, if any. */
    fun hideBanner(activity: Activity) {
        banners.remove(activity)?.get()?.cancel()
    }

    /** Shows how a step of [activity] ended ([status]) in a dialog the user closes, replacing the one it showed before. */
    fun showDialog(activity: Activity, status: LinkSuccessResult) {
        hideDialog(activity)
        dialogs[activity] = java.lang.ref.WeakReference<android.app.Dialog>(android.app.AlertDialog.Builder(activity)
            .setMessage(statusText(status))
            .setPositiveButton(com.telsalia.bigpay.R.string.ok, null)
            .show())
    }

    /** Closes the dialog [activity] shows, if any. */
    fun hideDialog(activity: Activity) {
        dialogs.remove(activity)?.get()?.takeIf { it.isShowing }?.dismiss()
    }

    /** Opens [destination] (by default the home screen, with the transaction list); the step is recorded. */
    @JvmStatic
    fun open(activity: Activity, destination: sv.NavigationDestination = sv.NavigationDestination.HOME) {
        tracker(activity).trackEvent("destination_opened", mapOf("destination" to destination.name.lowercase()))
        openScreen(activity, destination.screen)
    }

    /** The user asked for the transactions at the merchant [tag]. */
    @JvmStatic
    fun openMerchant(context: Context, tag: String) {
        tracker(context).trackEvent("merchant_opened", mapOf("merchant" to tag))
    }

    /** The user was asked to confirm deleting a transaction's attachment. */
    @JvmStatic
    fun openDeleteConfirm(context: Context) {
        tracker(context).trackEvent("delete_confirm_opened")
    }

    /** The user left a transaction's details: the screen closes. */
    @JvmStatic
    fun closeDetails(activity: Activity) {
        tracker(activity).trackEvent("details_closed", mapOf("screen" to activity.javaClass.simpleName))
        activity.finish()
    }

    /** The user opened the tags of a transaction that has none yet. */
    @JvmStatic
    fun openTags(context: Context) {
        tracker(context).trackEvent("tags_opened")
    }

    /** The user opened the map of a transaction's place. */
    @JvmStatic
    fun openMap(context: Context) {
        tracker(context).trackEvent("map_opened")
    }

    /** A flow started from a transaction's screen; [source] tells which kind of transaction. */
    @JvmStatic
    fun openSource(context: Context, source: TransactionNavSource) {
        tracker(context).trackEvent("flow_source", mapOf("source" to source.trackingName))
    }

    /** Opens the split-bill screen. */
    @JvmStatic
    fun showSplitScreen(context: Context) {
        tracker(context).trackEvent("split_bill_opened")
        openScreen(context, com.telsalia.bigpay.ui.splitbill.SplitBillActivity::class.java)
    }

    /** The bills flow is entered from [source]. */
    @JvmStatic
    fun setEntryPoint(context: Context, source: com.telsalia.bigpay.util.analytics.BillSource) {
        tracker(context).trackEvent("bills_entry_point", mapOf("source" to source.value))
    }
}
