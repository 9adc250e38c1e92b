/*
 * Runs the forgotten-passcode screen. The presenter decides which identity fields to show, and
 * this activity builds each one inside a single container. Each field's text watcher reports, by
 * its FieldTag, whether the field is complete. The presenter then drives the screen through the
 * view callbacks (fields, errors, the Next button) and the router methods (inform screens,
 * passcode entry, registration, phone number). It is attached in onStart, detached in onStop and
 * attached again in onActivityResult, which turns results for request codes 2288, 2299 and 2300
 * into presenter calls or into closing.
 */
package com.telsalia.bigpay.ui.passcode.forgot

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.text.Editable
import android.text.InputType
import android.view.ContextThemeWrapper
import android.view.View
import android.view.ViewGroup
import android.view.ViewTreeObserver
import android.widget.Button
import android.widget.LinearLayout
import android.widget.Toast
import com.telsalia.bigpay.R
import com.telsalia.bigpay.ui.generic.GenericInformActivity
import com.telsalia.bigpay.ui.passcode.PasscodeActivity
import com.telsalia.bigpay.ui.signup.phonenumber.PhoneNumberActivity
import com.telsalia.bigpay.widgets.NonEditablePrefixEditText
import com.telsalia.bigpay.widgets.SimpleTextWatcher
import com.telsalia.bigpay.widgets.TypefaceManager
import di.ActivityComponent
import views.ViewUtils
import inform.GenericInformModel
import forgotpasscode.ForgotPasscodePresenter
import analytics.ButtonLabel
import config.CurrencyConfig
import io.RegistrationNavigator
import model.FieldTag
import base.BaseActivity
import pv.ButtonBinder
import util.selfReference
import toolbar.ToolbarHelper
import javax.inject.Inject

class ForgotPasscodeActivityNew : BaseActivity(), ForgotPasscodeNewViewCallbacks, ForgotPasscodeNewRouter {

    /**
     * Filled by component.inject in injectComponent; the text watchers and the Next button call
     * it.
     */
    @Inject
    lateinit var presenter: ForgotPasscodePresenter

    /**
     * Appends a numeric card field after any fields already in the container; clearFields empties
     * the container.
     */
    override fun addCardField(tag: FieldTag) {
        val container = findViewById<LinearLayout>(R.id.activityForgotPasscodeDetailsContainer)
        val editText = createInputField(tag)

        editText.inputType = InputType.TYPE_CLASS_NUMBER

        editText.addTextChangedListener(object : SimpleTextWatcher() {
            override fun afterTextChanged(s: Editable?) {
                // Complete only at exactly 4 characters: typing "123" calls onFieldIncomplete, and
                // "1234" calls onFieldCompleted with "1234". Deleting back to "123" reports it
                // incomplete again.
                val isComplete = s?.toString()?.length == 4
                // The tag is read back from the view, where createInputField stored the tag passed
                // in, so the presenter gets the same FieldTag instance it asked for.
                if (isComplete) presenter.onFieldCompleted(editText.tag as FieldTag, editText.text.toString())
                else presenter.onFieldIncomplete(editText.tag as FieldTag)
            }
        })

        editText.prefix = getString(R.string.restore_passcode_card_non_editable_preffix)
        editText.hint = getString(R.string.restore_passcode_input_hint)
        // The card and NRIC fields share this length limit from resources.
        ViewUtils.setMaxLength(editText, editText.resources.getInteger(R.integer.restore_passcode_validation_nric_and_card_max_length))

        editText.floatingLabelText = getString(R.string.last_4_digits_card)
        container.addView(editText)
    }

    override fun addPostcodeField(tag: FieldTag) {
        val container = findViewById<LinearLayout>(R.id.activityForgotPasscodeDetailsContainer)
        val editText = createInputField(tag)

        editText.inputType = InputType.TYPE_CLASS_NUMBER

        editText.addTextChangedListener(object : SimpleTextWatcher() {
            override fun afterTextChanged(s: Editable?) {
                // Any non-empty text counts as complete, so the presenter checks postcode content
                // itself.
                val isComplete = s?.toString()?.isNotEmpty() == true
                if (isComplete) presenter.onFieldCompleted(editText.tag as FieldTag, editText.text.toString())
                else presenter.onFieldIncomplete(editText.tag as FieldTag)
            }
        })

        // Unlike the other two fields, the limit comes from the current currency configuration
        // rather than from a resource.
        ViewUtils.setMaxLength(editText, CurrencyConfig.current().config().postcodeLength())

        editText.floatingLabelText = getString(R.string.home_postcode)
        container.addView(editText)
    }

    /**
     * Builds a styled field with a fresh view id, the given tag and the tag's string as content
     * description. Callers add the watcher, input type and labels.
     */
    private fun createInputField(tag: Any): NonEditablePrefixEditText {
        val editText = NonEditablePrefixEditText(ContextThemeWrapper(this, R.style.FieldMetEditTextForgotPasscode))
        // Every dynamically created field gets a distinct id, since none comes from the layout.
        editText.id = View.generateViewId()
        editText.tag = tag

        editText.accentTypeface = TypefaceManager.forContext(this).getTypeface(1)
        // Applies the top margin once after the first layout pass, then unregisters itself
        editText.viewTreeObserver.addOnGlobalLayoutListener(selfReference {
            ViewTreeObserver.OnGlobalLayoutListener {
                // Layout params exist only once the field has been added to the container, which
                // is why the margin is set here and not at creation.
                val params = editText.layoutParams as ViewGroup.MarginLayoutParams
                params.topMargin = editText.resources.getDimensionPixelSize(R.dimen.margin_16)
                editText.layoutParams = params
                editText.viewTreeObserver.removeOnGlobalLayoutListener(get())
            }
        })
        editText.contentDescription = "$tag"

        return editText
    }

    override fun addNricField(tag: FieldTag) {
        val container = findViewById<LinearLayout>(R.id.activityForgotPasscodeDetailsContainer)
        val editText = createInputField(tag)

        // Text input, unlike the card and postcode fields; it is complete at exactly 4 characters,
        // like the card field.
        editText.inputType = InputType.TYPE_CLASS_TEXT

        editText.addTextChangedListener(object : SimpleTextWatcher() {
            override fun afterTextChanged(s: Editable?) {
                val isComplete = s?.toString()?.length == 4
                if (isComplete) presenter.onFieldCompleted(editText.tag as FieldTag, editText.text.toString())
                else presenter.onFieldIncomplete(editText.tag as FieldTag)
            }
        })

        editText.prefix = getString(R.string.restore_passcode_nric_non_editable_preffix)
        editText.hint = getString(R.string.restore_passcode_input_hint)
        ViewUtils.setMaxLength(editText, editText.resources.getInteger(R.integer.restore_passcode_validation_nric_and_card_max_length))

        editText.floatingLabelText = getString(R.string.last_4_digits_nric)
        container.addView(editText)
    }

    /**
     * A null tag puts the message on every field. Otherwise only the child whose tag is the same
     * instance (===) gets it, so an equal but different FieldTag matches nothing.
     */
    override fun showFieldError(tag: FieldTag?, message: String?) {
        val container = findViewById<LinearLayout>(R.id.activityForgotPasscodeDetailsContainer)

        for (i in 0 until container.childCount) {
            val child = container.getChildAt(i)
            if (tag != null) {
                // The cast holds because the add*Field methods are the only code shown adding
                // children to this container.
                if (child.tag === tag) (child as NonEditablePrefixEditText).error = message
            } else {
                (child as NonEditablePrefixEditText).error = message
            }
        }
    }

    /**
     * Finishes this screen before showing the lock notice, with the minutes remaining put into the
     * body text.
     */
    override fun showAccountTempLocked(minutesDisplay: String) {
        finish()
        GenericInformActivity.launchForResult(
            activity = this,
            requestCode = 2277,
            genericInformModel = GenericInformModel(
                drawableRes = R.drawable.bigpay_check_back_later,
                title = getString(R.string.account_temp_locked),
                subtitle = getString(R.string.account_temp_locked_try_again),
                bodyText = getString(R.string.account_temp_locked_in_mins, minutesDisplay),
                headingSize = resources.getDimension(R.dimen.text_size_24),
                subtitleSize = resources.getDimension(R.dimen.text_size_16),
                drawableSize = resources.getDimension(R.dimen.text_size_36),
                showHomeButton = true
            )
        )
    }

    /**
     * Removes every field, and any error shown on one, so the presenter can rebuild the set with
     * the add*Field methods.
     */
    override fun clearFields() {
        findViewById<LinearLayout>(R.id.activityForgotPasscodeDetailsContainer).removeAllViews()
    }

    override fun close() {
        finish()
    }

    @Inject
    lateinit var registrationNavigator: RegistrationNavigator

    override fun startRegistration() {
        registrationNavigator.start(this)
    }

    /**
     * A RESULT_OK from this screen (code 2288) leads to presenter.onContinue in onActivityResult.
     */
    override fun showAccountLocked() {
        GenericInformActivity.launchForResult(
            activity = this,
            requestCode = 2288,
            genericInformModel = GenericInformModel(
                drawableRes = R.drawable.ic_balance_exceed,
                title = getString(R.string.account_locked),
                subtitle = getString(R.string.account_locked_content),
                primaryButtonText = getString(R.string.chat_with_us),
                headingSize = resources.getDimension(R.dimen.text_size_24),
                subtitleSize = resources.getDimension(R.dimen.text_size_16)
            )
        )
    }

    /**
     * Handled under code 2300: result 6 continues, and any other result finishes this screen.
     */
    override fun showGenericError() {
        GenericInformActivity.launchForResult(
            activity = this,
            requestCode = 2300,
            genericInformModel = GenericInformModel(
                drawableRes = R.drawable.ic_warning_gradient,
                title = getString(R.string.default_error_title),
                subtitle = getString(R.string.reset_passcode_generic_error_message),
                primaryButtonText = getString(R.string.got_it_no_exclamation),
                secondaryButtonText = getString(R.string.chat_with_us),
                showHomeButton = false,
                showCloseButton = false
            )
        )
    }

    /**
     * The presenter alone sets the button state; nothing here enables it based on the fields.
     */
    override fun setNextButtonEnabled(enabled: Boolean) {
        findViewById<Button>(R.id.activityForgotPasscodeDetailsNextBtn).isEnabled = enabled
    }

    override fun getScreenName() = "Forgot Passcode New"

    /**
     * A RESULT_OK on code 2299 marks the passcode reset and closes this screen.
     */
    override fun openPasscode() {
        PasscodeActivity.launchForResult(this, 2299, presenter.getLockAppScenario())
    }

    /**
     * Shows a toast, then starts the OTP flow without finishing this activity.
     */
    override fun returnToPhoneNumber() {
        Toast.makeText(this, R.string.oops_try_again, Toast.LENGTH_SHORT).show()
        PhoneNumberActivity.startOtpFlow(this)
    }

    override fun showValidationError(tag: FieldTag) {
        showFieldError(tag, getString(R.string.restore_passcode_validation_error))
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_forgot_passcode_new)
        ToolbarHelper.setup(this)

        val nextButton: Button = findViewById(R.id.activityForgotPasscodeDetailsNextBtn)

        // Clicks go only to presenter.onNextClicked; the presenter decides validation and
        // navigation.
        ButtonBinder.bind(nextButton, ButtonLabel.NEXT) { presenter.onNextClicked() }
    }

    protected override fun injectComponent(component: ActivityComponent) {
        component.inject(this)
    }

    /**
     * The presenter reaches this screen only between onStart and onStop.
     */
    override fun onStart() {
        super.onStart()
        presenter.attachView(this)
        presenter.attachRouter(this)
    }

    override fun onStop() {
        // Detaches before super.onStop so that no presenter call lands after the screen stops.
        presenter.detachView(this)
        presenter.detachRouter(this)
        super.onStop()
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // Attaches again before dispatching, so the presenter has a view and router during
        // onContinue or onPasscodeReset.
        presenter.attachView(this)
        presenter.attachRouter(this)

        when (requestCode) {
            2288 -> if (resultCode == Activity.RESULT_OK) presenter.onContinue()
            // Any result other than RESULT_OK leaves this screen open with its fields intact.
            2299 -> when (resultCode) {
                Activity.RESULT_OK -> {
                    presenter.onPasscodeReset()
                    close()
                }
            }
            2300 ->
                when (resultCode) {
                    6 -> presenter.onContinue()
                    else -> finish()
                }
        }
    }

    companion object {

        /**
         * Plain intent with no extras; the presenter supplies all screen content after it
         * attaches.
         */
        fun start(context: Context) {
            val intent = Intent(context, ForgotPasscodeActivityNew::class.java)
            context.startActivity(intent)
        }
    }
}
