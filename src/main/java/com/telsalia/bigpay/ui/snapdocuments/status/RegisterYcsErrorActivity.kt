/*
 * Shows a static error screen with three actions. The OK button and the toolbar up arrow both go
 * back, and the FAQ entry opens the question flow in verification mode. The injected presenter is
 * attached to this activity only between onStart and onStop.
 */
package com.telsalia.bigpay.ui.snapdocuments.status

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.view.MenuItem
import android.widget.Button
import com.telsalia.bigpay.R
import com.telsalia.bigpay.ui.signup.faq.GotQuestionActivity
import com.telsalia.bigpay.widgets.TypefaceToolbar
import registerycs.RegisterYcsErrorPresenter
import di.ActivityComponent
import analytics.ButtonLabel
import base.BaseActivity
import pv.ButtonBinder
import javax.inject.Inject

class RegisterYcsErrorActivity : BaseActivity() {

    @Inject
    lateinit var presenter: RegisterYcsErrorPresenter

    companion object {
        /**
         * Passes no extras, so the screen needs no input from its caller.
         */
        fun start(context: Activity) {
            context.startActivity(Intent(context, RegisterYcsErrorActivity::class.java))
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_register_ycs_error)
        setSupportActionBar(findViewById<TypefaceToolbar>(R.id.toolbar))
        supportActionBar?.setDisplayHomeAsUpEnabled(true)

        val okButton = findViewById<Button>(R.id.ok_btn)
        // The OK button and the up arrow below both call onBackPressed, so they close the screen
        // in the same way.
        ButtonBinder.bind(okButton, ButtonLabel.OKAY) {
            onBackPressed()
        }
    }

    override fun injectComponent(component: ActivityComponent) {
        component.inject(this)
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        when (item.itemId) {
            android.R.id.home -> {
                onBackPressed()
                return true
            }
        }
        return super.onOptionsItemSelected(item)
    }

    override fun getScreenName(): String {
        return RegisterYcsErrorActivity::class.java.simpleName
    }

    override fun openFaq() {
        GotQuestionActivity.Launcher.startWithModeAndFlow(
            this@RegisterYcsErrorActivity,
            GotQuestionActivity.FaqMode.VERIFICATION
        )
    }

    override fun onStart() {
        super.onStart()
        presenter.attachView(this)
    }

    /**
     * Detaching before super.onStop mirrors attaching after super.onStart, so the presenter holds
     * the view only while the activity is started.
     */
    override fun onStop() {
        presenter.detachView(this)
        super.onStop()
    }

}
