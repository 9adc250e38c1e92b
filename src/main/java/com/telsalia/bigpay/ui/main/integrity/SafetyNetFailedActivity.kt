/*
 * Shows the same integrity-failure inform screen and handles its result in the same way as the
 * Play Integrity variant. It adjusts the content when DeviceUtils reports a Huawei device.
 * GenericInformActivity is launched for a result with request code 0 in onCreate. An OK result
 * starts a support chat, and every result finishes this activity. The companion object is empty,
 * so callers build the Intent themselves.
 */
package com.telsalia.bigpay.ui.main.integrity

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import androidx.appcompat.app.AppCompatActivity
import com.telsalia.bigpay.R
import com.telsalia.bigpay.app.BigPayApp
import com.telsalia.bigpay.ui.generic.GenericInformActivity
import device.DeviceUtils
import inform.GenericInformModel

class SafetyNetFailedActivity: AppCompatActivity() {

    private val component by lazy { BigPayApp.appComponent(this).zendeskManager() }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        if (requestCode == 0) {
            if (resultCode == Activity.RESULT_OK) {
                // Only an OK result, the positive chat button, opens the chat; a cancel simply
                // closes the screen.
                component.startChat()
            }
            finish()
        } else {
            super.onActivityResult(requestCode, resultCode, data)
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Read once so the description and the content layout always agree on which variant is
        // shown.
        val isHuaweiDevice = DeviceUtils.isHuawei()

        GenericInformActivity.launchForResult(this, 0, GenericInformModel(
            imageResource = R.drawable.ic_card_rejected,
            title = getString(R.string.integrity_fail_title),
            description =
            if (isHuaweiDevice) getString(R.string.integrity_fail_description_huawei)
            else getString(R.string.integrity_fail_description),
            contentView = if (isHuaweiDevice) null else R.layout.safety_net_content,
            positiveText = getString(R.string.chat_with_us),
            titleSize = resources.getDimension(R.dimen.text_size_24),
            descriptionSize = resources.getDimension(R.dimen.text_size_16),
            showGif = false,
            isCancelable = true
        ))
    }

    companion object SafetyNetCompanion {

    }

}
