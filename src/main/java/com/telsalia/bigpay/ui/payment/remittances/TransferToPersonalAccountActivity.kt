/*
 * Shows a message built from the international transfer data and, when the confirm button is
 * pressed, sends the user on to the favorite recipients list or to the recipient details screen,
 * then closes. `start` packs four extras into the intent and `onCreate` reads them back under the
 * same string keys, so a key renamed on one side only makes the value read back as missing or as
 * its default. The toolbar's up button shows a close icon and acts like back.
 */
package com.telsalia.bigpay.ui.payment.remittances

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.MenuItem
import androidx.appcompat.widget.Toolbar
import com.telsalia.bigpay.R
import analytics.ButtonLabel
import messages.MessageFormatter
import base.BaseActivity
import buttons.setupActionButton
import sn.InternationalTransferData
import sn.Recipient
import com.telsalia.bigpay.ui.payment.remittances.favorite.FavoriteRecipientsActivity
import com.telsalia.bigpay.ui.payment.remittances.recipientdetails.RecipientDetailsActivity
import kotlinx.android.synthetic.main.transfer_to_personal_accounts.*

class TransferToPersonalAccountActivity : BaseActivity() {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.transfer_to_personal_accounts)
        setSupportActionBar(findViewById<Toolbar>(com.ixsafen.android.sdk.capture.base.R.id.toolbar))
        with(supportActionBar) {
            this?.setDisplayHomeAsUpEnabled(true)
            this?.setHomeAsUpIndicator(R.drawable.ic_close_black_24dp)
        }
        // The cast is to a non-null type, so if this extra is missing the cast throws and the
        // screen never opens.
        val transferData = intent.getSerializableExtra("remittance_international_transfer_data_key") as InternationalTransferData
        // A null recipient is allowed here and decides the branch taken by the button below; when
        // "with_otp_code" is absent it reads as true.
        val recipient = intent.getSerializableExtra("remittance_recipient_data_key") as Recipient?
        val withOtpCode = intent.getBooleanExtra("with_otp_code", true)
        // Defaults to false when absent, so a caller that skips `start` does not enter the locked
        // flow.
        val isLockedTransaction = intent.getBooleanExtra("is_locked_remittance_transaction_flow", false)
       tvMessage.text =MessageFormatter.format(transferData.messageArgument())
        btnGotIt.setupActionButton(ButtonLabel.GOT_IT) {
            // Without a chosen recipient the user must pick one from favorites; with one, the
            // details screen gets the recipient, the transfer data and both flags.
            if (recipient == null) {
                FavoriteRecipientsActivity.startInternational(this, transferData)
            } else {
                RecipientDetailsActivity.startInternationalWithRecipient(this, recipient, transferData, withOtpCode, isLockedTransaction)
            }
            // Finishing after starting the next screen removes this one from the back stack, so
            // back from the next screen does not return here.
            finish()
        }
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        return when (item.itemId) {
            android.R.id.home -> {
                // The home item, drawn as the close icon, takes the same path as the system back
                // button.
                onBackPressed()
                true
            }
            else -> super.onOptionsItemSelected(item)
        }
    }

    companion object {
        fun start(context: Context, internationalTransferData: InternationalTransferData, recipient: Recipient?, withOtpCode: Boolean, isLockedTransaction: Boolean) {
            context.startActivity(Intent(context, TransferToPersonalAccountActivity::class.java).apply {
                putExtra("remittance_international_transfer_data_key", internationalTransferData)
                putExtra("remittance_recipient_data_key", recipient)
                putExtra("with_otp_code", withOtpCode)
                putExtra("is_locked_remittance_transaction_flow", isLockedTransaction)
            })
        }
    }
}
