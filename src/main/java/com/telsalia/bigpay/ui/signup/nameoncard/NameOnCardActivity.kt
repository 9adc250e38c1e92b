/*
 * Collects the name to print on a card, then shows an envelope step that offers home or elsewhere
 * delivery. Decisions go to the injected NameOnCardPresenter, which replies through
 * NameOnCardCallbacks for display and NameOnCardRouter for navigation. The presenter is set up in
 * onCreate with a flow flag but attached only from onStart to onStop, so its callbacks reach only
 * a started activity. The flag is true for start and false only through startForResult, whose
 * caller gets RESULT_OK from finishWithResult.
 */
package com.telsalia.bigpay.ui.signup.nameoncard

import analytics.RemittanceTransfer
import analytics.trackCardDelivery
import analytics.trackNameOnCardNext
import android.app.Activity
import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.text.Editable
import android.view.View
import com.telsalia.bigpay.R
import com.telsalia.bigpay.ui.cardorder.info.AddressActivity
import com.telsalia.bigpay.ui.signup.referral.ReferralCodeActivity
import com.telsalia.bigpay.widgets.EmptyFieldRule
import com.telsalia.bigpay.widgets.SimpleTextWatcher
import di.ActivityComponent
import javax.inject.Inject
import kotlinx.android.synthetic.main.activity_name_on_card.*
import presenters.NameOnCardPresenter
import base.BaseActivity
import qv.initToolbar
import analytics.ButtonLabel
import views.setVisible
import viewutils.hideKeyboard
import pv.setTrackedClickListener

class NameOnCardActivity : BaseActivity(), NameOnCardCallbacks, NameOnCardRouter {
  companion object {
    /**
     * Read lazily into isSignUpFlow, and a missing extra counts as the sign-up flow.
     */
    private const val KEY_IS_SIGN_UP_FLOW = "isSignUpFlow"

    fun start(context: Context) {
      val intent = Intent(context, NameOnCardActivity::class.java)
      context.startActivity(intent)
    }

    /**
     * The only entry that sets the flag to false, and the only one whose caller receives the
     * result from finishWithResult.
     */
    fun startForResult(context: Activity, requestCode: Int) {
      val intent = Intent(context, NameOnCardActivity::class.java)
      intent.putExtra(KEY_IS_SIGN_UP_FLOW, false)
      context.startActivityForResult(intent, requestCode)
    }
  }

  @Inject
  lateinit var presenter: NameOnCardPresenter

  /**
   * Lazy, so the intent is read on first use in onCreate rather than during construction.
   */
  private val isSignUpFlow by lazy { intent.getBooleanExtra(KEY_IS_SIGN_UP_FLOW, true) }

  // Collapses double spaces, trims and upper-cases the typed name, mirroring it on the card preview.
  private val textWatcher = object : SimpleTextWatcher() {
    override fun afterTextChanged(text: Editable?) {
      // Detached while rewriting, because setText would otherwise call this watcher again from
      // inside itself; it is reattached at the end.
      etNameOnCard.removeTextChangedListener(this)
      var newText = "$text"
      // One pass only, because replace does not rescan its own output: "A   B" (three spaces)
      // becomes "A  B" (two), and a later edit runs the watcher again.
      if (newText.contains("  ")) {
        newText = newText.replace("  ", " ")
      }
      // Only leading spaces are dropped, so a trailing space survives while the user types the
      // next word; the full trim happens on submit.
      newText = newText.trimStart().uppercase()
      etNameOnCard.setText(newText)
      // Puts the caret at the end after every rewrite.
      etNameOnCard.setSelection(newText.length)
      textNameOnCardWhiteShadow.text = newText
      presenter.onNameChanged(newText)
      etNameOnCard.addTextChangedListener(this)
    }
  }

  override fun injectComponent(component: ActivityComponent) {
    component.injectNameOnCardActivity(this)
  }

  override fun openAddress() {
    AddressActivity.launchNew(this)
  }

  override fun finishWithResult() {
    setResult(RESULT_OK)
    finish()
  }

  override fun showShippingAddress(shippingAddress: String) {
    tvAddress.text = shippingAddress
  }

  override fun showProvidedName(providedName: String) {
    // The watcher is attached in onCreate, so this setText also runs its normalization and reports
    // the name to the presenter.
    etNameOnCard.setText(providedName.uppercase())
    etNameOnCard.setSelection(etNameOnCard.length())
  }

  private fun setupListeners() {
    etNameOnCard.addValidator(EmptyFieldRule(getString(R.string.field_empty)))
    etNameOnCard.addTextChangedListener(textWatcher)
    etNameOnCard.requestFocus()

    btnNext.setTrackedClickListener(ButtonLabel.NEXT) {
      // validate applies the EmptyFieldRule added above; the trim removes any trailing space the
      // watcher kept.
      if (etNameOnCard.validate()) {
        presenter.onNameSubmitted(etNameOnCard.text.toString().trim())
        trackNameOnCardNext(this)
      }
    }

    btnSend.setTrackedClickListener(ButtonLabel.SEND_CARD_TO_MY_HOME) {
      presenter.onSendToHomeClicked()
      trackCardDelivery(this, RemittanceTransfer.HOME)
    }

    btnSendElsewhere.setTrackedClickListener(ButtonLabel.SEND_CARD_ELSEWHERE) {
      presenter.onSendElsewhereClicked()
      trackCardDelivery(this, RemittanceTransfer.OTHER)
    }
  }

  override fun openReferralCode() {
    ReferralCodeActivity.start(this)
  }

  override fun getScreenName() = "NameOnCard"

  override fun onCreate(savedInstanceState: Bundle?) {
    super.onCreate(savedInstanceState)
    setContentView(R.layout.activity_name_on_card)
    initToolbar(showBackButton = true)
    setupListeners()
    // Runs before attachView in onStart, so at this point the presenter has no attached view or
    // router.
    presenter.setUp(isSignUpFlow)
  }

  override fun showEnvelope() {
    hideKeyboard(currentFocus)
    envelopeView.setVisible(true)
    nameOnCardView.setVisible(false)
  }

  private fun showNameOnCardForm() {
    hideKeyboard(currentFocus)
    envelopeView.setVisible(false)
    nameOnCardView.setVisible(true)
  }

  override fun onStart() {
    super.onStart()
    // Detached in onStop; a screen that is stopped receives no presenter display or navigation
    // calls until it starts again.
    presenter.attachView(this)
    presenter.attachRouter(this)
  }

  override fun onStop() {
    super.onStop()
    presenter.detachView(this)
    presenter.detachRouter(this)
  }

  // Back from the envelope step returns to the name form instead of leaving the screen.
  override fun onBackPressed() {
    when {
      nameOnCardView.visibility == View.VISIBLE -> super.onBackPressed()
      envelopeView.visibility == View.VISIBLE -> showNameOnCardForm()
      else -> super.onBackPressed()
    }
  }
}
