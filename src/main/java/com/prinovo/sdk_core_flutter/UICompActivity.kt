/*
 * Hosts a capture screen. On creation it inflates a layout, asks the subclass for a feature
 * manager and applies the UI settings from the launching intent. It then builds a UI manager from
 * those settings and places the fragment it generates into the layout. Subclasses plug in through
 * the three abstract hooks, all of which run during onCreate. When a session result arrives, the
 * activity returns the captured image paths to its caller and finishes.
 */
package com.prinovo.sdk_core_flutter

import android.content.Intent
import android.os.Bundle

import androidx.appcompat.app.AppCompatActivity

import com.prinovo.sdk.abstractions.FeatureManager
import com.prinovo.sdk.protocol.Au10Update
import com.prinovo.sdk.protocol.FeatureSessionError
import com.prinovo.sdk.protocol.FeatureSessionResult
import com.prinovo.sdk.ui.Au10UIManager
import com.prinovo.sdk.ui.UICallback

import org.json.JSONObject

abstract class UICompActivity: AppCompatActivity() {
    // Abstract methods to be implemented by subclasses
    abstract fun getFeatureManager(): FeatureManager?
    abstract fun addUIConfigsToFeature(featureManager: FeatureManager, showIntroScreen: Boolean)
    abstract fun addUIExtraConfigurations(featureManager: FeatureManager, extras: Bundle? = null)

    private var showPrimaryButton = true;
    private var canUpload = true;
    private var showCloseButton = true;

    /**
     * Reads the JSON string in the uiConfig extra. Bundle.getString returns the empty default when
     * the key is missing or holds null, and the literal text null is skipped as well. In those
     * cases the three flags keep their true defaults and the intro-screen hook is not called. When
     * JSON is present, all four keys must exist as booleans, or JSONObject.getBoolean throws. The
     * extras hook runs in every case.
     */
    private fun handleUiConfigs(featureManager: FeatureManager?) {
        var uiConfigString = intent.extras?.getString("uiConfig", "");
        if (!uiConfigString.isNullOrEmpty() && uiConfigString != "null") {
            var uiJson = JSONObject(uiConfigString);
            var showIntro = uiJson.getBoolean("showIntroScreen");
            addUIConfigsToFeature(featureManager!!, showIntro);

            showCloseButton = uiJson.getBoolean("showCloseButton");
            canUpload = uiJson.getBoolean("canUpload");
            showPrimaryButton = uiJson.getBoolean("showPrimaryButton");
        }

        addUIExtraConfigurations(featureManager!!, intent.extras);
    }

    /**
     * handleUiConfigs must run before the builder, which reads the three flags here. The fragment
     * is committed only when both the UI manager and its generated fragment are non-null.
     */
    private fun startUIComponent() {
        val featureManager = getFeatureManager()
        handleUiConfigs(featureManager)

        val uiManager = Au10UIManager
            .Builder(
                this,
                featureManager,
                object : UICallback {
                    override fun onSessionResult(sessionResult: FeatureSessionResult) {
                        // this method is called when the fragement has finished capturing a frame
                        val resultIntent = Intent()
                        resultIntent.putExtra("imagePath", sessionResult.imageFile?.absolutePath);
                        resultIntent.putExtra("croppedFilePath", sessionResult.croppedImageFile?.absolutePath);
                        // The caller has to check for 1212 and read the two path extras (null when nothing was
                        // captured).
                        setResult(1212, resultIntent) // return the frame result
                        finish() // close the UI activity
                    }

                    override fun onSessionUpdate(update: Au10Update?) {}

                    override fun onFail(result: FeatureSessionResult?) {}

                    override fun onSessionError(featureSessionError: FeatureSessionError) {}
                }
            ).showPrimaryButton(showPrimaryButton)
            .canUpload(canUpload)
            .showCloseButton(showCloseButton)
            .build()

        // Capture Frame Fragment
        uiManager?.generateFragment()?.let {
            supportFragmentManager.beginTransaction()
                .replace(R.id.nav_host_fragment, it)
                .commit()
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // The layout is set first so that R.id.nav_host_fragment exists when startUIComponent
        // commits the fragment.
        setContentView(R.layout.activity_main_fragment)
        startUIComponent()
    }
}
