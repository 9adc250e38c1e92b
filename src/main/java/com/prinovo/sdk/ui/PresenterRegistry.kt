/*
 * Central place for creating feature screens. It names feature manager and presenter classes by
 * fully qualified string, builds them by reflection through ClassFactory, and picks the smart
 * document presenter from extras, config and a feature flag. The name constants are the strings
 * createFeatureAndPresenter accepts. It also offers small view helpers: showing the theme logo
 * once it exists, placing a fresh PrimaryButtonView in a layout, and reading the system night
 * mode.
 */
package com.prinovo.sdk.ui

import android.app.Activity
import android.content.Context
import android.content.res.Configuration
import android.os.Bundle
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.LinearLayout
import androidx.lifecycle.LifecycleOwner
import com.prinovo.sdk.abstractions.FeatureManager
import com.prinovo.sdk.commons.FeatureFlags
import com.prinovo.sdk.core.ConfigManager
import com.prinovo.sdk.country.ClassFactory

object PresenterRegistry {

    // ---------------------------------------------------------------------------
    // Fully qualified class names of feature managers and presenters,
    // instantiated by reflection.
    // ---------------------------------------------------------------------------

    const val smartDocumentFeatureManager: String =
        "com.prinovo.smartDocument.SmartDocumentFeatureManager"
    /**
     * The names must match the real class paths exactly, since they are loaded by reflection; a
     * wrong string fails only at runtime.
     */
    const val activeFaceLivenessFeatureManager: String =
        "com.prinovo.activefaceliveness.ActiveFaceLivenessFeatureManager"
    const val aflPresenter: String = "com.prinovo.activefaceliveness.ui.AFLPresenter"
    const val faceLivenessFeatureManager: String =
        "com.prinovo.faceliveness.FaceLivenessFeatureManager"
    const val pflPresenter: String = "com.prinovo.faceliveness.ui.PFLPresenter"
    const val helmetFeatureManager: String = "com.prinovo.faceliveness.HelmetFeatureManager"
    const val helmetPresenter: String = "com.prinovo.faceliveness.ui.HelmetPresenter"
    const val poaFeatureManager: String = "com.prinovo.poa.PoaFeatureManager"
    const val poaPresenter: String = "com.prinovo.poa.ui.PoaPresenter"
    const val paycardFeatureManager: String = "com.prinovo.paycard.PaycardFeatureManager"
    const val paycardPresenter: String = "com.prinovo.paycard.ui.PaycardPresenter"
    const val passportFeatureManager: String = "com.prinovo.nfc.PassportFeatureManager"
    const val passportPresenter: String = "com.prinovo.nfc.ui.PassportPresenter"
    const val nfcFeatureManager: String = "com.prinovo.nfc.NFCFeatureManager"
    const val nfcPresenter: String = "com.prinovo.nfc.ui.NFCPresenter"
    const val voiceConsentFeatureManager: String =
        "com.prinovo.voiceconsent.VoiceConsentFeatureManager"
    const val voiceConsentPresenter: String = "com.prinovo.voiceconsent.ui.VCPresenter"
    const val videoSessionFeatureManager: String =
        "com.prinovo.voiceconsent.VideoSessionFeatureManager"
    const val videoSessionPresenter: String = "com.prinovo.voiceconsent.ui.VSPresenter"

    // ---------------------------------------------------------------------------
    // Smart document presenter class names.
    // ---------------------------------------------------------------------------

    private const val smartDocumentPresenter =
        "com.prinovo.smartDocument.ui.SmartDocumentPresenter"

    /**
     * Only selectSmartDocumentPresenter chooses this over smartDocumentPresenter.
     */
    private const val classificationPresenter =
        "com.prinovo.smartDocument.ui.ClassificationPresenter"

    // ---------------------------------------------------------------------------
    // Shared helpers
    // ---------------------------------------------------------------------------

    private fun applyLogoDelayed(imageView: ImageView) {
        // Gives the retry posted by applyLogo a named target; it just calls applyLogo again.
        applyLogo(imageView)
    }

    /**
     * Shows the theme logo, retrying every second until it is available.
     */
    fun applyLogo(imageView: ImageView?) {
        // Null views are ignored.
        if (imageView == null) return
        val logoFromTheme = Au10Theme.logo
        if (logoFromTheme != null) {
            imageView.visibility = View.VISIBLE
            imageView.setImageBitmap(logoFromTheme)
        } else {
            // With no logo yet, the check runs again after 1000 ms on the view's handler. This
            // repeats every second, with no limit, until Au10Theme.logo is set.
            imageView.postDelayed({ applyLogoDelayed(imageView) }, 1000)
        }
    }

    fun attachPrimaryButton(baseView: View, context: Context): PrimaryButtonView {
        val buttonView = PrimaryButtonView(context, null)
        buttonView.layoutParams = LinearLayout.LayoutParams(
            ViewGroup.LayoutParams.WRAP_CONTENT,
            ViewGroup.LayoutParams.WRAP_CONTENT
        )
        val primaryButtonWrapper =
            baseView.findViewById<FrameLayout>(R.id.primaryButtonWrapper)
        val primaryButtonContainer =
            primaryButtonWrapper.findViewById<FrameLayout>(R.id.primaryButton)
        // Any earlier content of the primaryButton container is removed, so repeated calls leave
        // exactly one button. baseView must contain primaryButtonWrapper, with primaryButton
        // inside it.
        primaryButtonContainer.removeAllViews()
        primaryButtonContainer.addView(buttonView)
        return buttonView
    }

    fun isDarkMode(context: Context): Boolean {
        // Only UI_MODE_NIGHT_YES gives true; UI_MODE_NIGHT_NO or UI_MODE_NIGHT_UNDEFINED in the
        // masked bits give false.
        val nightModeFlags = context.resources.configuration.uiMode and Configuration.UI_MODE_NIGHT_MASK
        return (nightModeFlags == Configuration.UI_MODE_NIGHT_YES)
    }

    /**
     * Creates a FeatureManager + Presenter pair for the given class names
     * by reflection.
     */
    fun createFeatureAndPresenter(
        appContext: Context?,
        extras: Bundle?,
        fragment: Au10Fragment,
        featureClassName: String,
        presenterClassName: String,
        scopeActivity: Activity?
    ): Pair<FeatureManager, BasePresenter?> {
        // The constructor signature is (Activity, LifecycleOwner) when scopeActivity is given, and
        // otherwise (Context, LifecycleOwner) with appContext. The fragment serves as the
        // LifecycleOwner. The !! turns a null result into a NullPointerException.
        val featureManager = ClassFactory.newInstance(
            featureClassName,
            arrayOf<Class<*>>(
                if (scopeActivity != null) Activity::class.java else Context::class.java,
                LifecycleOwner::class.java
            ),
            scopeActivity ?: appContext,
            fragment
        )!! as FeatureManager
        // Extras are set before the presenter is built, so a presenter's constructor can already
        // read them.
        featureManager.setExtras(extras)
        // The presenter is built with (FeatureManager, Au10Fragment), matching BasePresenter's
        // constructor. A null result is returned as is.
        val presenter = ClassFactory.newInstance(
            presenterClassName,
            arrayOf<Class<*>>(
                FeatureManager::class.java,
                Au10Fragment::class.java
            ),
            featureManager,
            fragment
        ) as BasePresenter?
        return Pair(featureManager, presenter)
    }

    /**
     * Chooses the correct smart document presenter class name based on
     * the front extra, the "fec" flag and the classification config.
     */
    fun selectSmartDocumentPresenter(extras: Bundle?): String {
        // Null extras or a missing "front" key count as false.
        val isFront = extras?.getBoolean("front", false) ?: false
        // All four conditions must hold. For example, front true, ConfigManager dark mode off,
        // flag "fec" on and autoClassification true gives classificationPresenter. Turning dark
        // mode on alone falls back to smartDocumentPresenter. This reads
        // ConfigManager.isDarkMode(), not isDarkMode(context).
        return if (isFront &&
            !ConfigManager.isDarkMode() &&
            FeatureFlags.isEnabled("fec") &&
            (ConfigManager.config.optBoolean("autoClassification", false) ||
                    ConfigManager.config.optBoolean("manualClassification", false))
        ) {
            classificationPresenter
        } else {
            smartDocumentPresenter
        }
    }
}
