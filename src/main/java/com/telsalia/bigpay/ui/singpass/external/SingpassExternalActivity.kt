/*
 * Hosts the Singpass authorization screen. onCreate inflates the layout and wires a listener onto
 * the embedded SingpassBrowserView, while the injected presenter drives the screen through
 * openInBrowser and showErrorDialog. The presenter is attached in onStart and detached in onStop.
 * An intent extra picks how outcomes are reported: under startForResult, the code and request id,
 * or an error key, come back as an OK result and the activity finishes. Otherwise success opens
 * SingpassInfoActivity and cancel or failure go to Navigator as a link result. A failure outside
 * result mode shows an inform screen, and this activity closes when that screen returns.
 */
package com.telsalia.bigpay.ui.singpass.external

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.net.Uri
import android.os.Bundle
import androidx.browser.customtabs.CustomTabsIntent
import com.telsalia.bigpay.R
import com.telsalia.bigpay.ui.generic.GenericInformActivity
import com.telsalia.bigpay.ui.singpass.collectedinfo.SingpassInfoActivity
import di.ActivityComponent
import inform.GenericInformModel
import javax.inject.Inject
import base.BaseActivity
import `in`.FeatureFlags
import qv.setupToolbar
import navigation.LinkSuccessResult
import sv.Navigator
import z20.Logger

/**
 * This activity is used to grant a user the possibility of authorizing their information on Singpass
 */
class SingpassExternalActivity : BaseActivity(), SingpassExternalRouter, SingpassExternalViewCallbacks {
    @Inject
    lateinit var presenter: SingpassExternalPresenter

    /**
     * Read lazily from the launching intent; it is true only when the activity was started through
     * startForResult.
     */
    private val startedFromFlutter by lazy {
        intent.getBooleanExtra(SINGPASS_STARTED_FROM_FLUTTER, false)
    }

    override fun injectComponent(component: ActivityComponent) {
        component.inject(this)
    }

    /**
     * Must run after setContentView, because it looks the web view up in the inflated layout;
     * onCreate keeps that order.
     */
    private fun setupBrowserListener() {
        val browserView = findViewById<SingpassBrowserView>(R.id.singpassWebview)
        browserView.singpassInfoListener =
            object : SingpassBrowserView.SingpassInfoListener {
                override fun onSingpassSuccess(
                    requestId: String,
                    code: String,
                ) {
                    if (startedFromFlutter) {
                        val returnIntent = Intent()
                        returnIntent.putExtra(CODE_EXTRA, code)
                        returnIntent.putExtra(REQUEST_ID_EXTRA, requestId)
                        setResult(RESULT_OK, returnIntent)
                        finish()
                    } else {
                        SingpassInfoActivity.start(this@SingpassExternalActivity, requestId, code)
                    }
                }

                override fun onCancelled() {
                    // Cancel notifies Navigator in both launch modes and finishes without
                    // setResult, so a startForResult caller receives RESULT_CANCELED with no data.
                    finishWithStatus(LinkSuccessResult.CANCEL)
                    finish()
                }

                override fun onFailed() {
                    if (startedFromFlutter) {
                        val returnIntent = Intent()
                        returnIntent.putExtra(ERROR_KEY_EXTRA, "unknown")
                        // Failure is also returned as RESULT_OK; the caller tells it apart from
                        // success by the error extra instead of the code and requestId extras.
                        setResult(RESULT_OK, returnIntent)
                        finish()
                    } else {
                        // finishWithStatus only notifies Navigator, so the activity stays open
                        // behind the error screen shown next.
                        finishWithStatus(LinkSuccessResult.FAIL)
                        showErrorDialog()
                    }
                }
            }
    }

    override fun getScreenName(): String = "SingpassExternal"

    override fun onActivityResult(
        requestCode: Int,
        resultCode: Int,
        data: Intent?,
    ) {
        // Only the inform screen from showErrorDialog uses REQUEST_GENERIC; whatever it returns,
        // this activity then closes.
        when (requestCode) {
            REQUEST_GENERIC -> {
                finish()
            }

            else -> {
                super.onActivityResult(requestCode, resultCode, data)
            }
        }
    }

    /**
     * Does not call finish; each caller ends the activity itself where needed.
     */
    override fun finishWithStatus(status: LinkSuccessResult) {
        Navigator.notifyLinkResult(this, true, status)
    }

    override fun onBackPressed() {
        finishWithStatus(LinkSuccessResult.CANCEL)
        super.onBackPressed()
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_singpass_external)
        setupToolbar(showLogoAllowed = true)
        setupBrowserListener()
    }

    override fun onStart() {
        super.onStart()
        // The presenter holds this activity as view and router only between onStart and onStop.
        presenter.attachView(this)
        presenter.attachRouter(this)
    }

    override fun onStop() {
        super.onStop()
        presenter.detachView(this)
        presenter.detachRouter(this)
    }

    override fun openInBrowser(url: String) {
        Logger.log(message = "Load url: $url")
        // With the flag on, the URL opens in a Custom Tab and this activity finishes at once, so
        // the browser listener set in onCreate never fires for that flow.
        if (FeatureFlags.isEnabled("SINGPASS_IN_APP_BROWSER")) {
            val customTabsIntent =
                CustomTabsIntent
                    .Builder()
                    .setUrlBarHidingEnabled(true)
                    .setShareState(
                        CustomTabsIntent.SHARE_STATE_OFF,
                    ).build() // Off disables showing the option to share from the custom tabs menu
            customTabsIntent.launchUrl(this, Uri.parse(url))
            finish()
        } else {
            val browserView = findViewById<SingpassBrowserView>(R.id.singpassWebview)
            // Loading through the embedded view records the redirect_uri query parameter that its
            // client later matches to detect the redirect.
            browserView.loadUrl(url)
        }
    }

    override fun showErrorDialog() {
        // In result mode the error key is "failed_to_start", whereas onFailed returns "unknown"
        // for failures after the page has loaded.
        if (startedFromFlutter) {
            val returnIntent = Intent()
            returnIntent.putExtra(ERROR_KEY_EXTRA, "failed_to_start")
            setResult(RESULT_OK, returnIntent)
            finish()
        } else {
            val title = getString(R.string.singpass_error_dialog_title)
            val message = getString(R.string.singpass_error_dialog_message)
            val knotButtonLabel = getString(R.string.try_again)
            GenericInformActivity.launchForResult(
                this,
                REQUEST_GENERIC,
                GenericInformModel(
                    icon = R.drawable.ic_warning_gradient,
                    title = title,
                    text = message,
                    knotButtonLabel = knotButtonLabel,
                    titleSize = resources.getDimension(R.dimen.text_size_20),
                    textSize = resources.getDimension(R.dimen.text_size_16),
                ),
            )
        }
    }

    companion object {
        const val SINGPASS_STARTED_FROM_FLUTTER = "startedFromFlutter"
        const val CODE_EXTRA = "code"
        const val REQUEST_ID_EXTRA = "requestId"
        const val ERROR_KEY_EXTRA = "error"

        private const val REQUEST_GENERIC = 0

        fun start(context: Context) {
            val intent =
                Intent(
                    context,
                    SingpassExternalActivity::class.java,
                )
            context.startActivity(intent)
        }

        fun startForResult(
            activity: Activity,
            requestCode: Int,
        ) {
            val intent =
                Intent(
                    activity,
                    SingpassExternalActivity::class.java,
                )
            // This extra switches the activity into result-returning mode; start omits it, so the
            // flag defaults to false.
            intent.putExtra(SINGPASS_STARTED_FROM_FLUTTER, true)
            activity.startActivityForResult(intent, requestCode)
        }
    }
}
