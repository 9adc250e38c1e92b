/*
 * Shows a terms screen that back cannot dismiss, choosing the required-terms layout when the
 * intent carries version 1 and the generic layout otherwise. The version is passed to the
 * presenter right after the layout is set, and taps on the accept, support and content views are
 * forwarded to it. The presenter is attached and subscribed in onStart and released in onStop.
 * While attached, it calls back to fill in the content text, open the terms screen or move on to
 * the intro.
 */
package com.telsalia.bigpay.ui.terms.genericterms

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.View
import android.widget.TextView
import androidx.core.text.HtmlCompat
import com.telsalia.bigpay.R
import com.telsalia.bigpay.ui.intro.IntroActivity
import com.telsalia.bigpay.ui.terms.TermsActivity
import di.ActivityComponent
import javax.inject.Inject
import lm.CoreActivity
import lv.GenericTermsPresenter
import pv.bind

class GenericTermsActivity : CoreActivity(), GenericTermsViewCallbacks, GenericTermsRouter {
    @Inject
    lateinit var presenter: GenericTermsPresenter

    /**
     * A missing intent or extra gives 0, which selects the generic layout.
     */
    private val termsVersion: Int by lazy {
        intent?.getIntExtra(TC_VERSION_KEY, 0) ?: 0
    }

    override fun injectComponent(component: ActivityComponent) {
        component.inject(this)
    }


    /**
     * Back does nothing here, so the screen cannot be dismissed that way.
     */
    override fun onBackPressed() {
        //Disable Escape
    }


    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // draw the layout behind the status bar
        window.decorView.setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_STABLE or View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN)

       // Version 1 picks the required layout; 0, 2 or any other value picks the generic one.
       val resId = if (termsVersion == 1) R.layout.activity_required_terms else R.layout.activity_generic_terms

        setContentView(resId)
        // Set in onCreate, which runs before onStart attaches the presenter, so the version is
        // already known when it starts calling back.
        presenter.setTermsVersion(termsVersion)


        findViewById<View>(R.id.activityGenericTermsAcceptButton).bind {
            presenter.acceptTerms()
        }

        // Both layouts need views with all three ids; if one is missing, findViewById returns null
        // and the bind call fails.
        findViewById<View>(R.id.activityRequiredTermsSupport).bind {
            presenter.openSupport()
        }

        findViewById<View>(R.id.activityGenericTermsContent).bind {
            presenter.openContent()
        }
    }

    override fun onStart() {
        super.onStart()
        // Attach and subscribe on each start; onStop undoes both before calling super.onStop.
        presenter.attach(this)
        presenter.subscribe(this)
    }

    override fun onStop() {
        presenter.detach(this)
        presenter.unsubscribe(this)
        super.onStop()
    }


    /**
     * The string resource holds HTML markup, which is parsed in legacy mode; showGenericTerms does
     * the same with a different string.
     */
    override fun showRequiredTerms() {
        val contentTextView = findViewById<TextView>(R.id.activityGenericTermsContent)
        val contentString = getString(R.string.required_terms_conditions)
        val contentSpanned  = HtmlCompat.fromHtml(contentString, HtmlCompat.FROM_HTML_MODE_LEGACY)
        contentTextView.text = contentSpanned

    }

    override fun showGenericTerms() {
        val contentTextView = findViewById<TextView>(R.id.activityGenericTermsContent)
        val contentString = getString(R.string.generic_required_terms_conditions)
        val contentSpanned  = HtmlCompat.fromHtml(contentString, HtmlCompat.FROM_HTML_MODE_LEGACY)
        contentTextView.text = contentSpanned
    }

    /**
     * Finishing after starting the intro keeps this terms screen off the back stack.
     */
    override fun openIntroAndFinish() {
        IntroActivity.start(this)
        finish()
    }

    override fun openTerms() {
        TermsActivity.startGenericTc(this)
    }

    override fun shouldShowBackButton(): Boolean = false


    override fun getScreenName() = "Generic terms"

    companion object Launcher {
        fun launch(context: Context,termsVersion:Int) {
            val intent = Intent(context, GenericTermsActivity::class.java)
            intent.putExtra(TC_VERSION_KEY,termsVersion)
            // The new-task flag lets launch be called from a context that is not an activity.
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
            context.startActivity(intent)
        }
    }
}
/**
 * Intent key for the terms version read by termsVersion and written by launch.
 */
const val TC_VERSION_KEY = "tc_version_key"
