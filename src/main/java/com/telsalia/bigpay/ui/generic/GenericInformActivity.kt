/*
 * Renders an information screen from a GenericInformModel passed as an intent extra, and reports
 * through the activity result which way it was closed. The companion launchers store the model
 * under one key, and the lazy configuration reads it back on first use. onCreate then fills the
 * toolbar, image, texts, optional secondary views and buttons from it. The primary button finishes
 * with RESULT_OK and the secondary button with code 6. Back finishes with RESULT_CANCELED, and
 * only when the model allows it.
 */
package com.telsalia.bigpay.ui.generic

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.util.TypedValue
import android.view.LayoutInflater
import androidx.core.text.HtmlCompat
import androidx.fragment.app.Fragment
import com.bumptech.glide.Glide
import com.telsalia.bigpay.R
import base.BaseActivity
import di.ActivityComponent
import extensions.visible
import javax.inject.Inject
import kotlinx.android.synthetic.main.activity_generic_inform.*
import listeners.bindWith
import inform.GenericInformModel
import support.ZendeskManager
import toolbar.setupToolbar
import util.LazyUtils

/***
 * Generic screen to show certain kind of information
 * and provide one primary CTA button to go to the flipside
 */
open class GenericInformActivity : BaseActivity() {

    override fun injectComponent(component: ActivityComponent) {
        component.injectGenericInform(this)
    }

    @Inject lateinit var zendeskSupportManager: ZendeskManager

    override fun openSupport() {
        zendeskSupportManager.startChat()
    }

    override fun getScreenName(): String = "Generic information screen"

    /**
     * Resolved once, on first access in populateViews during onCreate, so a launch without the
     * extra fails there with IllegalArgumentException.
     */
    private val configuration by LazyUtils.create {
        intent?.getSerializableExtra(KEY_CONFIGURATION) as GenericInformModel?
                ?: throw IllegalArgumentException("configuration shouldn't but null")
    }


    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        setContentView(R.layout.activity_generic_inform)
        populateViews()
    }

    /**
     * When back is disabled the press is swallowed, so the screen can only be left through its
     * buttons.
     */
    override fun onBackPressed() {
        // Back is only allowed when the configuration enables it
        if (configuration.backEnabled) {
            setResult(Activity.RESULT_CANCELED)
            super.onBackPressed()
        }
    }

    @Suppress("DEPRECATION")
    private fun populateViews() {
        // Show title in toolbar here
        if (configuration.showToolbar && configuration.backEnabled) {
            // The toolbar is set up only when showToolbar and backEnabled are both true; a null
            // toolbarTitle becomes an empty title.
            setupToolbar(
                title = configuration.toolbarTitle ?: "",
                elevation = configuration.toolbarElevation
            )
        }

        // Setup toolbar
        setNavigationIcon(configuration.navigationIcon)

        // Inform Image
        Glide.with(informGenericImage)
            .load(configuration.image)
            .into(informGenericImage)

        // Inform title
        informGenericTitle.text = configuration.title

        // Inform Content
        informGenericContent.text = HtmlCompat.fromHtml(
            configuration.content,
            HtmlCompat.FROM_HTML_MODE_LEGACY,
            null,
            null
        )

        // Inform Button text
        if (null != configuration.primaryButtonText) {
            informGenericButton.text = configuration.primaryButtonText
            informGenericButton.visible = true
        } else {
            informGenericButton.visible = false
        }

        // When secondaryButtonText is set, the button is shown and finishes with result code 6,
        // which callers can tell apart from RESULT_OK and RESULT_CANCELED.
        configuration.secondaryButtonText?.also { buttonText ->
            informGenericSecondaryButton.apply {
                text = buttonText
                visible = true
                bindWith {
                    setResult(6)
                    finish()
                }
            }
        }

        // Sizes are applied in pixels because getDimension already returns pixels, so the model's
        // sizes are read as pixel values too.
        informGenericTitle.setTextSize(
            TypedValue.COMPLEX_UNIT_PX,
            configuration.titleTextSize ?: resources.getDimension(R.dimen.text_size_20)
        )
        informGenericContent.setTextSize(
            TypedValue.COMPLEX_UNIT_PX,
            configuration.contentTextSize ?: resources.getDimension(R.dimen.text_size_16)
        )

        // The secondary paragraph appears only when both its text and its size are present; text
        // without a size leaves the view untouched.
        configuration.secondaryParagraph?.also { secondaryParagraphString ->
            configuration.secondaryParagraphSize?.also { secondaryParagraphSizeDouble ->
                informGenericSecondaryContent.visible = true
                informGenericSecondaryContent.text = HtmlCompat.fromHtml(secondaryParagraphString, HtmlCompat.FROM_HTML_MODE_LEGACY, null, null)
                informGenericSecondaryContent.setTextSize(TypedValue.COMPLEX_UNIT_PX, secondaryParagraphSizeDouble.toFloat())
            }
        }


        // The layout resource id is inflated directly into the container with attachToRoot set to
        // true.
        configuration.secondaryContentLayout?.also { viewId ->
            informGenericSecondaryContentView.visible = true
            LayoutInflater.from(this)
                .inflate(viewId, informGenericSecondaryContentView, true)
        }

        /*
            On tapping the CTA button
        */
        informGenericButton.bindWith {
            // This handler is bound even when the button was hidden because primaryButtonText was
            // null.
            setResult(Activity.RESULT_OK)
            finish()
        }
    }

    companion object Launcher {

        private const val KEY_CONFIGURATION = "key_configuration"

        /**
         * The result is delivered to the calling activity's onActivityResult with the given
         * requestCode.
         */
        fun launchForResult(
            context: Activity,
            requestCode: Int,
            configuration: GenericInformModel
        ) {
            context.startActivityForResult(
                Intent(context, GenericInformActivity::class.java)
                    .apply {
                        putExtra(KEY_CONFIGURATION, configuration)
                    },
                requestCode)
        }

        /**
         * With the default requestCode of -1, no result comes back, since Android returns results
         * only for non-negative request codes.
         */
        fun launchFromFragment(
            fragment: androidx.fragment.app.Fragment,
            requestCode: Int = -1,
            configuration: GenericInformModel
        ) {
            fragment.startActivityForResult(Intent(fragment.context, GenericInformActivity::class.java)
                .apply {
                    putExtra(KEY_CONFIGURATION, configuration)
                }, requestCode)
        }

        /**
         * CLEAR_TASK with NEW_TASK clears any existing task before this screen starts, so it
         * becomes the task's only activity and returns no result.
         */
        fun launch(context : Context, configuration: GenericInformModel) {
            context.startActivity(Intent(context, GenericInformActivity::class.java)
                .addFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK)
                .addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
                .apply {
                putExtra(KEY_CONFIGURATION, configuration)
            })
        }
    }
}
