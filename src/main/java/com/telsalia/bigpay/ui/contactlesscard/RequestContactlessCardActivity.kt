/*
 * Offers an upgrade to a contactless card. The upgrade button opens a confirmation dialog, and
 * only its positive button goes on to CardReplacementActivity. The later button uses the
 * activity's back handling. The companion object is empty, so this class has no start helper of
 * its own.
 */
package com.telsalia.bigpay.ui.contactlesscard

import android.os.Bundle
import androidx.appcompat.app.AlertDialog
import com.telsalia.bigpay.R
import com.telsalia.bigpay.ui.main.cardreplacement.CardReplacementActivity
import di.ActivityComponent
import kotlinx.android.synthetic.main.activity_request_contactless_card.*
import base.BaseActivity3
import pv.setClickListener
import appbar.setUpToolbar

class RequestContactlessCardActivity : BaseActivity3() {

    companion object {}

    override fun getScreenName() = "Request contactless card"

    override fun isDrawerEnabled() = false

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_request_contactless_card)
        setUpToolbar(getString(R.string.request_contactless_card), true)
        upgrade_button.setClickListener {
            showConfirmationDialog()
        }
        // Later runs onBackPressed, so it behaves exactly like the back key, whatever that does in
        // the base class.
        later_button.setClickListener {
            onBackPressed()
        }
    }

    private fun showConfirmationDialog() {
        // Because the dialog is not cancelable, back and outside taps leave it open. Only the two
        // buttons close it. Cancel has a null listener, so it just dismisses the dialog.
        AlertDialog.Builder(this)
            .setTitle(R.string.request_contactless_card_confirmation_title)
            .setMessage(R.string.request_contactless_card_confirmation_message)
            .setPositiveButton(R.string.yes_continue) { _, _ ->
                openCardReplacement()
            }
            .setNegativeButton(R.string.cancel, null)
            .setCancelable(false)
            .show()
    }

    private fun openCardReplacement() {
        CardReplacementActivity.start(this)
    }

    override fun inject(activityComponent: ActivityComponent) {
        activityComponent.inject(this)
    }
}
