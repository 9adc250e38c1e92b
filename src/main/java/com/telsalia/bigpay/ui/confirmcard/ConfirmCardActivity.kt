/*
 * Collects a card security code, checks it locally and passes it to the injected presenter, which
 * drives the rest of activation through the view callbacks and router this class implements. The
 * presenter is attached in onStart and detached in onStop. onActivityResult attaches it again
 * before forwarding results, so forwarding does not depend on whether onStart has already run.
 * Request code 1001 belongs to the PIN screen and 1002 to the Flutter screen, and each must match
 * its launching call.
 */
package com.telsalia.bigpay.ui.confirmcard

import support.ZendeskManager
import android.app.Activity
import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.text.Editable
import android.text.TextWatcher
import android.view.MenuItem
import android.view.inputmethod.EditorInfo
import databinding.ConfirmCardBinding
import com.telsalia.bigpay.R
import com.telsalia.bigpay.flutter.FlutterBPActivity
import com.telsalia.bigpay.ui.accountverification.AccountVerificationActivity
import com.telsalia.bigpay.ui.cardactivated.CardActivatedSuccessActivity
import com.telsalia.bigpay.ui.cardpin.SetCardPinCodeActivity
import com.telsalia.bigpay.ui.main.ActiveCardMainActivity
import com.telsalia.bigpay.ui.signup.faq.GotQuestionActivity
import com.telsalia.bigpay.widgets.PatternInputFilter
import di.ActivityComponent
import flutter.FlutterArgs
import analytics.ButtonLabel
import base.BaseActivity
import pv.ButtonBinder
import pv.KeyboardUtils
import toolbar.ToolbarHelper
import helpers.DialogHelper
import navigation.LinkSuccessResult
import navigation.Navigator
import java.util.regex.Pattern
import javax.inject.Inject
import presenter.CardPresenter
import validation.TextChecker
import vr.ConfirmDialogHelper.ConfirmDialogListener
import vr.MainDestinations
import vr.MainDestinations.MainDestination

class ConfirmCardActivity : BaseActivity(), ConfirmCardViewCallbacks, ConfirmCardRouter {
  /**
   * Inflated in onCreate; any access before that throws because the property is lateinit.
   */
  private lateinit var binding: ConfirmCardBinding

  @Inject
  lateinit var presenter: CardPresenter

  @Inject
  lateinit var textValidator: TextChecker

  @Inject
  lateinit var zendeskSupportManager: ZendeskManager

  override fun getScreenName(): String = "Activate Nimbus Card"

  override fun injectComponent(component: ActivityComponent) {
    component.inject(this)
  }

  /**
   * Hides the keyboard before validating, so an inline error is not hidden behind it. The code is
   * sent only when validateCvc passes.
   */
  private fun submitCvc() {
    KeyboardUtils.hideKeyboard(binding.cvcInput)
    if (validateCvc()) {
      binding.cvcInput.text?.let { presenter.submitCvv(it.toString()) }
    }
  }

  /**
   * The Continue button starts disabled and the text watcher enables it later. The Done key and
   * the button share submitCvc, so both paths run the same validation.
   */
  private fun setupViews() {
    ButtonBinder.bind(binding.confirmCardContinue, ButtonLabel.NEXT) {
      submitCvc()
    }

    binding.confirmCardContinue.isEnabled = false
    // The filter is given a pattern of zero to three digits, which matches the three-character
    // length rules below.
    binding.cvcInput.filters = arrayOf(PatternInputFilter(CVC_FILTER_PATTERN))
    // Returning true consumes the Done action. Any other action returns false and falls through to
    // default handling.
    binding.cvcInput.setOnEditorActionListener { _, actionId, _ ->
      return@setOnEditorActionListener when (actionId) {
        EditorInfo.IME_ACTION_DONE -> {
          submitCvc()
          true
        }
        else -> false
      }
    }

    binding.cvcInput.addTextChangedListener(object : TextWatcher {
      override fun afterTextChanged(editable: Editable) {
      }

      override fun beforeTextChanged(charSequence: CharSequence, start: Int, count: Int, after: Int) {
      }

      // Runs on every edit, so the hint is shown again for each keystroke. Typing "12" leaves
      // Continue disabled and "123" enables it.
      override fun onTextChanged(charSequence: CharSequence, start: Int, before: Int, count: Int) {
        DialogHelper.showHint(this@ConfirmCardActivity, R.string.fire_activate_card_enter_cvc)

        binding.confirmCardContinue.isEnabled = charSequence.length >= 3
      }
    })
  }

  /**
   * Stops at the first failing check, shows its inline error and returns false. An empty field
   * gets the empty message. "12" passes the empty check but fails the length check, since the
   * minimum and maximum are both 3.
   */
  private fun validateCvc(): Boolean {
    if (textValidator.isEmpty(binding.cvcInput.text.toString())) {
      KeyboardUtils.showInlineError(binding.errorContainer, getString(R.string.error_cvc_empty))
      return false
    }
    if (!textValidator.isLengthValid(binding.cvcInput.text.toString(), 3, 3)) {
      KeyboardUtils.showInlineError(binding.errorContainer, getString(R.string.error_cvc_length))
      return false
    }
    return true
  }

  /**
   * Confirming the dialog opens contact with support. Cancelling only closes it.
   */
  override fun showCvvAttemptLimitReached() {
    MainDestinations.show(this, MainDestination.CVV_ATTEMPT_LIMIT_REACHED)
        .setListener(object : ConfirmDialogListener {
          override fun onCancel() {
          }

          override fun onConfirm() {
            zendeskSupportManager.contactSupport()
          }
        })
  }

  override fun showFailure() {
    Navigator.showResult(this, LinkSuccessResult.FAIL)
  }

  override fun showLoading() {
    KeyboardUtils.showProgress(binding.progressBar, binding.errorContainer)
  }

  override fun hideLoading() {
    KeyboardUtils.hideProgress(binding.progressBar, binding.errorContainer)
  }

  override fun openFlutterActivity() {
    // Request code 1002 routes a successful result to presenter.onFlutterSuccess in
    // onActivityResult.
    FlutterBPActivity.startForResultWithScreen(this, FlutterArgs(), 1002)
  }

  override fun showInvalidCvcError() {
    KeyboardUtils.showInlineError(binding.errorContainer,
        getString(R.string.invalid_cvc_or_passcode))
  }

  override fun clearCvcInput() {
    // Changing the text fires the watcher, so a cleared field disables Continue again because its
    // length 0 is below 3.
    binding.cvcInput.setText(null)
  }

  override fun openFaq() {
    GotQuestionActivity.startWithModeAndFlow(this, GotQuestionActivity.FaqMode.CARD_ACTIVATION)
  }

  override fun openSetCardPin() {
    // Request code 1001 routes a successful result to presenter.onPinSet in onActivityResult.
    SetCardPinCodeActivity.startForResult(this, 1001,
        SetCardPinCodeActivity.PinMode.CREATE_PIN)
  }

  override fun showSuccess() {
    Navigator.showResult(this, LinkSuccessResult.SUCCESS)
  }

  override fun showTapNextMessage() {
    DialogHelper.showHint(this, R.string.fire_activate_card_tap_next)
  }

  override fun openActiveCardMain() {
    ActiveCardMainActivity.start(this)
  }

  override fun openCardActivatedScreen() {
    CardActivatedSuccessActivity.startCardActivated(this)
  }

  override fun openCardActivatedAfterPin() {
    CardActivatedSuccessActivity.startCardReplacement(this)
  }

  override fun openAccountVerification(cvv: String) {
    AccountVerificationActivity.launch(this, cvv)
  }

  override fun openCardActivatedReview() {
    CardActivatedSuccessActivity.startReferralSuccess(this)
  }

  /**
   * Only RESULT_OK for request codes 1001 or 1002 reaches the presenter. Cancelled or unknown
   * results are ignored after attaching.
   */
  override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
    super.onActivityResult(requestCode, resultCode, data)

    presenter.attachRouter(this)
    presenter.attachView(this)
    when {
      requestCode == 1001 && resultCode == Activity.RESULT_OK -> presenter.onPinSet()
      requestCode == 1002 && resultCode == Activity.RESULT_OK -> presenter.onFlutterSuccess()
    }
  }

  override fun onCreate(savedInstanceState: Bundle?) {
    super.onCreate(savedInstanceState)
    binding = ConfirmCardBinding.inflate(layoutInflater)
    setContentView(binding.root)
    val toolbarTitle = getString(R.string.confirm_your_bigpay_card)
    ToolbarHelper.setupToolbar(this, toolbarTitle)
    setupViews()
  }

  override fun onOptionsItemSelected(item: MenuItem): Boolean {
    return when (item.itemId) {
      android.R.id.home -> {
        onBackPressed()
        true
      }
      else -> {
        super.onOptionsItemSelected(item)
      }
    }
  }

  /**
   * The keyboard is hidden before super.onPause, while the input view is still focused.
   */
  override fun onPause() {
    KeyboardUtils.hideKeyboard(binding.cvcInput)
    super.onPause()
  }

  override fun onResume() {
    super.onResume()
    KeyboardUtils.showKeyboard(binding.cvcInput)
  }

  /**
   * Attaching here and detaching in onStop keeps presenter callbacks to the visible window between
   * them.
   */
  override fun onStart() {
    super.onStart()
    presenter.attachView(this)
    presenter.attachRouter(this)
  }

  /**
   * Detaching before super.onStop stops presenter calls reaching a stopped screen.
   */
  override fun onStop() {
    presenter.detachView(this)
    presenter.detachRouter(this)
    super.onStop()
  }

  companion object {
    /**
     * Compiled once and shared by every instance's input filter.
     */
    private val CVC_FILTER_PATTERN: Pattern = Pattern.compile("\\d{0,3}")

    /**
     * Launches with an empty intent, so this screen takes no extras.
     */
    fun start(context: Context) {
      val intent = Intent(context, ConfirmCardActivity::class.java)
      context.startActivity(intent)
    }
  }
}
