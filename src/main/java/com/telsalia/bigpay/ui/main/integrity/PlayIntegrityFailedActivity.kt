/*
 * Shows an integrity-failure notice by launching GenericInformActivity for a result as soon as
 * this activity is created. The activity never sets its own layout and only hosts that screen.
 * When the result comes back, an OK result starts a support chat through the chat manager from the
 * app component. Any result then finishes this activity. The launcher starts it as the root of a
 * fresh task, so the user cannot go back to earlier screens.
 */
package com.telsalia.bigpay.ui.main.integrity

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.os.Bundle
import androidx.appcompat.app.AppCompatActivity
import com.telsalia.bigpay.R
import com.telsalia.bigpay.app.BigPayApp
import com.telsalia.bigpay.ui.generic.GenericInformActivity
import inform.GenericInformModel

class PlayIntegrityFailedActivity: AppCompatActivity() {

    /**
     * Resolved lazily, so the app component lookup runs on first use in onActivityResult rather
     * than while the activity is being constructed.
     */
    private val component by lazy { BigPayApp.appComponent(this).zendeskManager() }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        // Request code 0 matches the one passed to launchForResult in onCreate; other codes go to
        // the default handling.
        if (requestCode == 0) {
            if (resultCode == Activity.RESULT_OK) {
                component.startChat()
            }
            // Runs for every result, including a cancel, since the inform screen is cancelable;
            // otherwise the user would return to this activity, which has no content of its own.
            finish()
        } else {
            super.onActivityResult(requestCode, resultCode, data)
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        GenericInformActivity.launchForResult(this, 0, GenericInformModel(
            imageResource = R.drawable.ic_card_rejected,
            title = getString(R.string.integrity_fail_title),
            description = getString(R.string.integrity_fail_description),
            contentView = R.layout.play_integrity_content,
            positiveText = getString(R.string.chat_with_us),
            titleSize = resources.getDimension(R.dimen.text_size_24),
            descriptionSize = resources.getDimension(R.dimen.text_size_16),
            showGif = false,
            isCancelable = true
        ))
    }

    companion object PlayIntegrityLauncher {
        fun start(context: Context) {
            val intent = Intent(context, PlayIntegrityFailedActivity::class.java)
            // CLEAR_TASK only takes effect together with NEW_TASK; the two together discard the
            // existing task before this activity starts.
            intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK)
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
            context.startActivity(intent)
        }
    }

}
