/*
 * Dialog-styled popup showing the eStart logo, closed by its close button, its confirm button or a
 * touch outside. Glide loads the logo from a URL built on the currency config's image base, and
 * start opens the popup for a result.
 */
package com.telsalia.bigpay.ui.estart

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.widget.Button
import android.widget.ImageButton
import android.widget.ImageView
import com.bumptech.glide.Glide
import com.telsalia.bigpay.R
import analytics.ButtonLabel
import config.CurrencyConfig
import base.BaseActivity4
import pv.ButtonBinder

class EStartInfoPopUpActivity : BaseActivity4() {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setTheme(R.style.AppTheme_Dialog)
        setContentView(R.layout.activity_estart_info_popup)
        setupViews()
    }

    private fun setupViews() {
        setFinishOnTouchOutside(true)

        val btnClose : ImageButton = findViewById(R.id.btnClose)

        ButtonBinder.bindClick(btnClose, ButtonLabel.CLOSE) {
            dismissActivity()
        }

        val openLoans : Button = findViewById(R.id.openLoans)

        ButtonBinder.bindClick(openLoans, ButtonLabel.GOT_IT) {
            dismissActivity()
        }

        val BANK_IMAGES_FOLDER = CurrencyConfig.getImagesBaseUrl(this)
        // The base is joined with no separator, so any trailing slash must come from it.
        val imageUrl = "${BANK_IMAGES_FOLDER}ebelia-images/estart-logo.png"

        val eStartLogo: ImageView = findViewById(R.id.eStartLogo)

        Glide.with(this)
                .load(imageUrl)
                .into(eStartLogo)
    }

    private fun dismissActivity(){
        finish()
    }

    companion object {
        fun start(context: Activity) {
            context.run {
                val intent = Intent(this, EStartInfoPopUpActivity::class.java)
                // Callers match request code 35 in onActivityResult; this screen never sets a
                // result itself.
                startActivityForResult(intent, 35)
            }
        }
    }
}
