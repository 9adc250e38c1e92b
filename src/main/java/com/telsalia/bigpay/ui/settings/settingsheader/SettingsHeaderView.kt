/*
 * A custom ConstraintLayout that shows the settings header: the points balance, the profile name
 * and picture, and an account number that can be copied to the clipboard. Profile taps are passed
 * to an injected presenter. The presenter is registered and started only while the view is
 * attached to a window, and not in edit mode. It is unregistered and stopped on detach, and while
 * attached it drives the view through the callback and router methods. Opening the profile
 * launches the profile activity and then notifies the optional listener.
 */
package com.telsalia.bigpay.ui.settings.settingsheader

import analytics.ButtonLabel
import android.content.Context
import android.util.AttributeSet
import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.ProgressBar
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import com.telsalia.bigpay.R
import com.telsalia.bigpay.app.BigPayApp
import com.telsalia.bigpay.ui.settings.account.myprofile.MyProfileActivity
import common.SettingsHeaderListener
import pv.bind
import extensions.copyToClipboard
import extensions.getString
import extensions.loadImage
import extensions.showError
import extensions.showToast
import headerpresenter.SettingsHeaderPresenter
import navigation.openHelp
import javax.inject.Inject

class SettingsHeaderView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : ConstraintLayout(context, attrs, defStyleAttr), SettingsHeaderViewCallbacks, SettingsHeaderRouter {

    @Inject
    lateinit var presenter: SettingsHeaderPresenter

    var listener: SettingsHeaderListener? = null

    init {
        // Inflates into this view itself, so every later findViewById call finds its children
        // here; injection then fills presenter for the click handler and the attach hook.
        inflate(context, R.layout.settings_header, this)
        BigPayApp.getAppComponent(context).inject(this)

        val profileSection = findViewById<LinearLayout>(R.id.profileSection)
        profileSection.bind(ButtonLabel.PROFILE) {
            presenter.onProfileClicked()
        }
    }

    override fun showBalance(balanceAmountString: String) {
        val balance = findViewById<TextView>(R.id.balance)
        // Appends the localised R.string.pts text after a space, so "120" is shown as "120 "
        // followed by that text.
        balance.text = "$balanceAmountString ${context.getString(R.string.pts)}"
        balance.visibility = View.VISIBLE
    }

    override fun showProfileLoading(isLoading: Boolean) {
        // The spinner and the profile image swap places: loading hides the picture, and finishing
        // hides the spinner. The ?. calls skip either view if the layout lacks it.
        findViewById<ProgressBar>(R.id.progressBar)?.visibility = if (isLoading) View.VISIBLE else View.GONE
        findViewById<ImageView>(R.id.ivProfile)?.visibility = if (isLoading) View.GONE else View.VISIBLE
    }

    override fun showAccountNumber(paynetAccount: String) {
        findViewById<ConstraintLayout>(R.id.accountNumberContainer).visibility = View.VISIBLE
        // Groups the characters in fours for display only, so "1234567890" becomes "1234 5678 90";
        // the copy handler below copies the ungrouped value.
        val accountNumber = paynetAccount
            .chunked(4)
            .joinToString(" ")
        findViewById<TextView>(R.id.accountNumber).text = accountNumber
        // Each call replaces the previous click listener, so a tap copies the account number from
        // the most recent call.
        findViewById<ImageView>(R.id.accountNumberCopyDetails).setOnClickListener {
            context.copyToClipboard(text = paynetAccount)
            context.showToast(getString(R.string.duitnow_account_number_copy_toast))
        }
    }

    override fun hideBalance() {
        // INVISIBLE rather than GONE keeps the balance's space in the layout, so the surrounding
        // views do not shift.
        findViewById<TextView>(R.id.balance).visibility = View.INVISIBLE
    }

    override fun openProfile() {
        MyProfileActivity.launch(context)
        listener?.onProfileOpened()
    }

    override fun showProfilePicture(picture: String) {
        val imageView = findViewById<ImageView>(R.id.ivProfile)
        imageView.loadImage(picture)
    }

    override fun showProfileName(name: String) {
        val profileName = findViewById<TextView>(R.id.profileName)
        profileName.text = name
    }

    override fun openHelp() {
        openHelp(context)
    }

    override fun showAvatarUploadError() {
        showError(getString(R.string.failed_to_upload_avatar_image))
    }

    override fun onAttachedToWindow() {
        super.onAttachedToWindow()

        // In the layout editor the presenter is neither registered nor started.
        if (!isInEditMode) {
            presenter.register(this)
            presenter.start(this)
        }
    }

    override fun onDetachedFromWindow() {
        super.onDetachedFromWindow()

        // Pairs with the attach hook, so the presenter stops driving this view once it leaves the
        // window.
        presenter.unregister(this)
        presenter.stop(this)
    }

    /** Sets the host told when the header opened the profile (null: none). */
    @JvmName("assignListener")
    fun setListener(listener: SettingsHeaderListener?) {
        this.listener = listener
    }
}
