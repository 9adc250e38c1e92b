/*
 * Shows the outcome screen after a split-bill request or a P2P limit warning, picking one of four
 * modes from an int intent extra that defaults to success. onCreate binds the done, retry and
 * cancel buttons, then sets the image, texts and button visibility for the chosen mode. Each
 * button either finishes this activity or opens the active-card main screen. The injected
 * presenter handles loading through loadResult and is told in onCreate when the success result has
 * been shown.
 */
package com.telsalia.bigpay.ui.splitbill.result

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.View
import android.widget.Button
import android.widget.TextView
import androidx.appcompat.widget.AppCompatImageView
import androidx.core.content.ContextCompat
import androidx.core.text.HtmlCompat
import com.telsalia.bigpay.R
import com.telsalia.bigpay.ui.main.ActiveCardMainActivity
import com.telsalia.bigpay.widgets.TypefaceManager
import di.ActivityComponent
import views.ViewUtils
import analytics.ButtonLabel
import javax.inject.Inject
import kv.SplitBillResultPresenter
import base.BaseActivity
import pv.bind
import qv.setup
import toolbar.setupToolbar

class SplitBillResultActivity : BaseActivity(), SplitBillResultViewCallbacks, SplitBillResultRouter {

    @Inject
    lateinit var presenter: SplitBillResultPresenter

    /**
     * Read lazily from the launching intent on first use; a missing extra gives 0, the success
     * mode.
     */
    private val resultMode: Int by lazy {
        intent.getIntExtra(RESULT_MODE_EXTRA, RESULT_SUCCESS_MODE)
    }

    /**
     * Title for the limit modes; null when the extra is absent, which leaves the title view empty.
     */
    private val reachingLimitTitle: String? by lazy {
        intent?.getStringExtra(REACHING_LIMIT_TITLE_KEY)
    }

    /**
     * Text for the limit modes, parsed as HTML when shown; null leaves the description empty.
     */
    private val reachingLimitText: String? by lazy {
        intent?.getStringExtra(REACHING_LIMIT_TEXT_KEY)
    }

    override fun injectComponent(component: ActivityComponent) = component.inject(this)

    override fun loadResult() = presenter.load()

    override fun shouldShowBackButton(): Boolean = false

    /**
     * Mode 3, the parent limit mode, and any unknown value fall through to the empty string.
     */
    override fun getScreenName(): String? = when (resultMode) {
        RESULT_SUCCESS_MODE -> "Split Bill Request Success"
        RESULT_FAILURE_MODE -> "Split Bill Request Fail"
        P2P_LIMIT_REACHING_MODE -> "P2P Limit Reaching"
        else -> ""
    }

    /**
     * Back works only in mode 2; in every other mode, including mode 3, the press is ignored, so
     * the user must leave through the on-screen buttons.
     */
    override fun onBackPressed() {
        if(resultMode == P2P_LIMIT_REACHING_MODE)
            super.onBackPressed()
    }


    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        setContentView(R.layout.activity_split_bill_result)

        val doneButton = findViewById<Button>(R.id.done_button)
        // In both limit modes done only closes this screen, returning to the one beneath; in the
        // other modes it opens the active-card main screen.
        doneButton.bind(ButtonLabel.DONE) {
            if(resultMode == P2P_LIMIT_REACHING_MODE_PARENT || resultMode == P2P_LIMIT_REACHING_MODE)
                finish()
            else
                goToActiveCardMain()
        }

        val retryButton = findViewById<Button>(R.id.retry_button)
        // Retry finishes this activity, returning to whichever screen launched it.
        retryButton.bind(ButtonLabel.TRY_AGAIN) { finish() }

        val cancelButton = findViewById<Button>(R.id.cancel_button)
        cancelButton.bind(ButtonLabel.CANCEL) {  goToActiveCardMain() }

        // A mode value outside 0 to 3 matches no branch, leaving the layout's own image, texts and
        // button visibility.
        when (resultMode) {
            RESULT_SUCCESS_MODE -> {
                findViewById<AppCompatImageView>(R.id.result_logo).setImageResource(R.drawable.ic_request_sent)
                findViewById<TextView>(R.id.result_title).setText(R.string.split_bill_result_title_success)
                findViewById<TextView>(R.id.result_description).setText(R.string.split_bill_result_description_success)

                doneButton.visibility = View.VISIBLE
                retryButton.visibility = View.GONE
                cancelButton.visibility = View.GONE

                // Only the success branch notifies the presenter.
                presenter.onResultShown()
            }
            RESULT_FAILURE_MODE -> {
                findViewById<AppCompatImageView>(R.id.result_logo).setImageResource(R.drawable.ic_request_failed_to_send)
                findViewById<TextView>(R.id.result_title).setText(R.string.split_bill_result_title_fail)
                findViewById<TextView>(R.id.result_description).setText(R.string.split_bill_result_description_fail)

                doneButton.visibility = View.GONE
                retryButton.visibility = View.VISIBLE
                cancelButton.visibility = View.VISIBLE
            }
            // Both limit modes share this branch and differ only in the done button's label.
            P2P_LIMIT_REACHING_MODE,P2P_LIMIT_REACHING_MODE_PARENT-> {
                val toolbar = findViewById<View>(R.id.toolbar)
                ViewUtils.setVisible(toolbar, true)

                // The toolbar is made visible only in these modes and given the activity's title
                // with no back arrow.
                setup(title.toString(), showBack = false)
                setupToolbar(true)

                findViewById<AppCompatImageView>(R.id.result_logo)
                        .setImageResource(R.drawable.ic_warning_gradient)
                val resultTitle = findViewById<TextView>(R.id.result_title)
                resultTitle.typeface = TypefaceManager.from(this)[0]
                resultTitle.setTextColor(ContextCompat.getColor(this, R.color.gunmetal_4B4F56))

                val resultDescription = findViewById<TextView>(R.id.result_description)
                resultDescription.setTextColor(ContextCompat.getColor(this, R.color.gunmetal_4B4F56))

                resultTitle.text = reachingLimitTitle
                // Legacy mode separates block elements with blank lines; a null text stays null
                // instead of being parsed.
                resultDescription.text = reachingLimitText?.let { HtmlCompat.fromHtml(it, HtmlCompat.FROM_HTML_MODE_LEGACY) }
                // Mode 3 labels the button "got it"; mode 2 labels it "change amount", though both
                // just finish.
                if(resultMode== P2P_LIMIT_REACHING_MODE_PARENT)
                    doneButton.setText(R.string.got_it)
                else
                    doneButton.setText(R.string.change_amount)

                ViewUtils.setVisible(doneButton, true)
            }
        }
    }

    private fun goToActiveCardMain() {
        ActiveCardMainActivity.start(this)
    }


    companion object Launcher {

        /**
         * Starts the screen in mode 0; launchFailure below does the same with mode 1, and neither
         * sets the limit title or text extras.
         */
        fun launchSuccess(context: Context) {
            val intent = Intent(context, SplitBillResultActivity::class.java)
                .putExtra(RESULT_MODE_EXTRA, RESULT_SUCCESS_MODE)
            context.startActivity(intent)
        }

        fun launchFailure(context: Context) {
            val intent = Intent(context, SplitBillResultActivity::class.java)
                .putExtra(RESULT_MODE_EXTRA, RESULT_FAILURE_MODE)
            context.startActivity(intent)
        }
    }
}


/**
 * Public keys for the limit title and text extras that the lazy properties above read.
 */
const val REACHING_LIMIT_TITLE_KEY: String = "reaching_limit_title_key"
const val REACHING_LIMIT_TEXT_KEY: String = "reaching_limit_text_key"
private const val RESULT_MODE_EXTRA = "result_mode_extra"
/**
 * Mode values compared by getScreenName, onBackPressed and onCreate; 2 and 3 are the two P2P limit
 * variants.
 */
private const val RESULT_SUCCESS_MODE = 0
private const val RESULT_FAILURE_MODE = 1
private const val P2P_LIMIT_REACHING_MODE = 2
private const val P2P_LIMIT_REACHING_MODE_PARENT = 3
