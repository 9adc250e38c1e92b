/*
 * Intro screen for eKYC reverification with two buttons. Back finishes the activity, and next asks
 * the injected Navigator to open reverification. The screen has no presenter. The Navigator is a
 * lateinit field filled through injectComponent, so injection must happen before any click uses
 * it.
 */
package com.telsalia.bigpay.ui.snapdocuments.reverificationintro

import android.content.Context
import android.content.Intent
import android.os.Bundle
import com.telsalia.bigpay.R
import base.BaseActivity3
import di.ActivityComponent
import javax.inject.Inject
import kotlinx.android.synthetic.main.activity_ekyc_reverification_intro.*
import navigation.Navigator
import pv.ButtonBinder

class EkycReverificationIntroActivity : BaseActivity3() {
    companion object {
        fun start(context: Context) {
            context.startActivity(Intent(context, EkycReverificationIntroActivity::class.java))
        }
    }

    @Inject
    lateinit var remittancesNavigator: Navigator

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_ekyc_reverification_intro)
        setupListeners()
    }

    private fun setupListeners() {
        ButtonBinder.bindClick(btnBack) { finish() }
        // Unlike leaveScreen on the rejected screen, this does not call finish, so going back from
        // reverification returns here.
        ButtonBinder.bindClick(btnNext) { remittancesNavigator.openReverification(this) }
    }

    override fun injectComponent(component: ActivityComponent) {
        component.injectEkycReverificationIntro(this)
    }

    override fun getScreenName(): String {
        return "Identity Reverification Intro"
    }
}
