/*
 * Collects a card PIN on a six-slot on-screen keypad and forwards every key press to
 * setCardPinCodePresenter. The presenter drives the screen back through the view callbacks:
 * filling or clearing slots, shaking them, swapping in a progress view, setting messages and
 * finally calling closeScreen. Callers start it for a result with a PinMode, which decides the
 * analytics events, the Navigator handler that receives results, the screen name and whether the
 * support menu shows. Back navigation is allowed only when the launch intent says so, and the
 * presenter is given the launch's proxy number, which may be null.
 */
package com.telsalia.bigpay.ui.cardpin

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.view.MenuItem
import android.view.View
import android.view.ViewGroup
import android.view.animation.AnimationUtils
import android.widget.Button
import android.widget.FrameLayout
import android.widget.GridLayout
import android.widget.ImageButton
import android.widget.ImageView
import com.telsalia.bigpay.R
import com.telsalia.bigpay.model.network.interceptor.ErrorCode
import com.telsalia.bigpay.ui.signup.faq.GotQuestionActivity
import analytics.ButtonLabel
import di.ActivityComponent
import base.BaseActivity
import pv.ButtonBinder as ClickBinder
import pv.KeyboardUtils
import presenter.SetCardPinCodePresenter
import helpers.DialogHelper
import navigation.LinkSuccessResult
import navigation.Navigator
import javax.inject.Inject
import kotlinx.android.synthetic.main.activity_pin.*

class SetCardPinCodeActivity : BaseActivity(), SetCardPinCodeRouter, SetCardPinCodeViewCallbacks {
    // Passed through the intent by name and restored with valueOf in onCreate.
    enum class PinMode {
        CREATE_PIN,
        CHANGE_PIN
    }

    companion object {
        private const val MODE = "MODE"
        private const val ALLOW_BACK = "ALLOW_BACK"
        private const val PROXY_NUMBER = "PROXY_NUMBER"

        /**
         * Always blocks back navigation and sends no proxy number, so the presenter later receives
         * null.
         */
        fun startForResult(activity: Activity, requestCode: Int, mode: PinMode) {
            val intent = Intent(activity, SetCardPinCodeActivity::class.java)
            intent.putExtra(MODE, mode.name)
            intent.putExtra(ALLOW_BACK, false)
            activity.startActivityForResult(intent, requestCode)
        }

        fun startForResultWithProxyNumber(
            activity: Activity,
            requestCode: Int,
            mode: PinMode,
            allowBack: Boolean,
            proxyNumber: String
        ) {
            val intent = Intent(activity, SetCardPinCodeActivity::class.java)
            intent.putExtra(MODE, mode.name)
            intent.putExtra(ALLOW_BACK, allowBack)
            intent.putExtra(PROXY_NUMBER, proxyNumber)
            activity.startActivityForResult(intent, requestCode)
        }
    }

    private var mode: PinMode? = null
    private var pinItems: MutableList<ImageView>? = null

    // Both getters re-read the launch intent on every access; ALLOW_BACK defaults to false when
    // absent.
    private val proxyNumber: String?
        get() = intent.getStringExtra(PROXY_NUMBER)

    private val allowBack: Boolean
        get() = intent.getBooleanExtra(ALLOW_BACK, false)

    // Any key other than "del" must be a numeric label, because it is parsed with toInt and a
    // non-number throws NumberFormatException. Both click handlers ignore the returned true.
    private fun handleKey(key: String): Boolean {
        if (key == "del") {
            setCardPinCodePresenter.deleteDigit()
        } else {
            setCardPinCodePresenter.addDigit(key.toInt())
        }
        return true
    }

    // Builds the six slot images in code. A slot's position in pinItems is the index
    // setPinItemFilled later uses, so valid indices are 0 to 5.
    private fun setupPinItems() {
        val pinItemSides = resources.getDimensionPixelSize(R.dimen.margin_10)
        val pinItemSize = resources.getDimensionPixelSize(R.dimen.size_12)

        pinItems = ArrayList()

        for (i in 0 until 6) {
            val imageView = ImageView(baseContext)
            imageView.minimumHeight = pinItemSize
            imageView.minimumWidth = pinItemSize
            imageView.setBackgroundResource(R.drawable.pin_item_not_filled)

            pinItems!!.add(imageView)
            items_holder.addView(imageView)

            // layoutParams exists only after addView, so the margin is set after adding. Every
            // slot but the first gets a left gap of margin_10, giving five gaps between the six
            // slots.
            val margin = imageView.layoutParams as ViewGroup.MarginLayoutParams
            margin.setMargins(if (i == 0) 0 else pinItemSides, 0, 0, 0)
        }
    }

    private fun setupToolbar() {
        setSupportActionBar(toolbar)

        supportActionBar?.let {
            // The up arrow shows only when back is allowed, matching onBackPressed.
            it.setDisplayHomeAsUpEnabled(allowBack)
        }
    }

    private fun bindKeypad() {
        val keyPadHolder = findViewById<GridLayout>(R.id.keypad_holder)

        for (i in 0 until keyPadHolder.childCount) {
            val child = keyPadHolder.getChildAt(i)

            // Each FrameLayout cell must hold a Button as its first child, and that button's label
            // becomes the key value. ImageButton children act as delete, and any other child type
            // gets no listener.
            if (child is FrameLayout) {
                val button = child.getChildAt(0) as Button
                // The label is captured once at bind time, so changing the button text later does
                // not change the digit it sends.
                val keyPad = button.text.toString()
                ClickBinder.bind(
                    button,
                    ButtonLabel.PIN_ENTRY,
                    View.OnClickListener { pinKeyClicked(this, keyPad, it) })
            }

            if (child is ImageButton){
                ClickBinder.bind(
                    child,
                    ButtonLabel.DELETE,
                    View.OnClickListener { deleteClicked(this, it) })
            }
        }
    }

    private fun pinKeyClicked(activity: SetCardPinCodeActivity, keyPad: String, view: View){
        activity.handleKey(keyPad)
    }

    private fun deleteClicked(activity: SetCardPinCodeActivity, view: View){
        activity.handleKey("del")
    }

    // override methods

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_pin)

        // The MODE extra is required: a missing extra fails the non-null assertion, and an unknown
        // name makes valueOf throw.
        this.setSecure(true)
        val modeValue = intent.getStringExtra(MODE)
        mode = PinMode.valueOf(modeValue!!)
        // The support menu is offered only when changing an existing PIN.
        setSupportMenuVisible(mode == PinMode.CHANGE_PIN)

        findViewById<View>(R.id.key_forgot).visibility = View.GONE
        // These setup steps run only after setContentView, since they read toolbar, items_holder
        // and keypad_holder.
        setupToolbar()
        setupPinItems()
        bindKeypad()

        Navigator.onPinScreenCreated(this)

        // setCardPinCodePresenter is lateinit, so injection must have happened by this point or
        // the access throws.
        setCardPinCodePresenter.setProxyNumber(proxyNumber)
    }

    override fun onBackPressed() {
        // When back is not allowed the press is swallowed. The toolbar home item routes here too,
        // so neither path leaves the screen.
        if (allowBack) {
            super.onBackPressed()
        }
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        if (item.itemId == android.R.id.home) {
            onBackPressed()
            return true
        }
        return super.onOptionsItemSelected(item)
    }

    // The presenter is notified before super in onStart and onPause, but after super in onResume
    // and onStop.
    override fun onStart() {
        setCardPinCodePresenter.onStart(this)
        super.onStart()
    }

    override fun onResume() {
        super.onResume()
        setCardPinCodePresenter.onResume(this)
    }

    override fun onPause() {
        setCardPinCodePresenter.onPause(this)
        super.onPause()
    }

    override fun onStop() {
        super.onStop()
        setCardPinCodePresenter.onStop(this)
    }

    override fun injectComponent(component: ActivityComponent) {
        component.inject(this)
    }

    override fun setPinItemFilled(index: Int, filled: Boolean) {
        val pinDrawable = if (filled) R.drawable.pin_item_filled else R.drawable.pin_item_not_filled

        // The drawable change is posted to the slot's message queue, so it runs on the UI thread
        // after the current work. pinItems must already be built, and index must be 0 to 5.
        pinItems!![index].post { pinItems!![index].setImageResource(pinDrawable) }
    }

    override fun shakePinItems() {
        val shake = AnimationUtils.loadAnimation(this, R.anim.shake)
        // Animates the whole holder, so all six slots shake together.
        findViewById<View>(R.id.items_holder).startAnimation(shake)
    }

    override fun closeScreen() {
        // When this activity is embedded in a parent activity, the result is set on the parent
        // instead; either way it is RESULT_OK before finishing.
        if (parent == null){
            setResult(Activity.RESULT_OK)
        } else {
            parent.setResult(Activity.RESULT_OK)
        }
        finish()
    }

    override fun openFaq() {
        GotQuestionActivity.Launcher.startWithModeAndFlow(this)
    }

    override fun setTitle(titleRes: Int) {
        this.supportActionBar?.setTitle(titleRes)
    }

    override fun setLoading(loading: Boolean) {
        // Passes pin_progress to show and pin_container to hide while loading, and the reverse
        // otherwise.
        if (loading) {
            KeyboardUtils.show(pin_progress)
            KeyboardUtils.hide(pin_container)
        } else {
            KeyboardUtils.show(pin_container)
            KeyboardUtils.hide(pin_progress)
        }
    }

    override fun setPasscodeMessage(messageRes: Int) {
        passcodeMessageView.setText(messageRes)
    }

    override fun showEnterPinPrompt(visible: Boolean) {
        // Changes no views and only logs an event, and only in CREATE_PIN mode. visible picks the
        // initial-entry event and false picks the other; CHANGE_PIN does nothing.
        if (mode == PinMode.CREATE_PIN){
            if (visible) {
                DialogHelper.logEvent(this, R.string.fire_initial_pin_creation_enter_pin)
            } else {
                DialogHelper.logEvent(this, R.string.fire_pin_creation_enter_pin)
            }
        }
    }

    override fun showConfirmPinPrompt(visible: Boolean) {
        // Same pattern as showEnterPinPrompt, for the confirm step.
        if (mode == PinMode.CREATE_PIN) {
            if (visible) {

                DialogHelper.logEvent(this, R.string.fire_initial_pin_creation_confirm_pin)
            } else {

                DialogHelper.logEvent(this, R.string.fire_pin_creation_confirm_pin)
            }
        }
    }

    override fun showMessage(messageRes: Int) {
        // Unlike setPasscodeMessage, which sets the resource directly, this resolves the string
        // first and passes it to KeyboardUtils.setText.
        KeyboardUtils.setText(passcodeMessageView, getString(messageRes))
    }

    override fun showError(status: LinkSuccessResult) {
        // A null mode, meaning onCreate has not set it, drops the result without routing it.
        when (mode ?: return) {
            PinMode.CREATE_PIN -> Navigator.handlePinCreationResult(this, status)
            PinMode.CHANGE_PIN -> Navigator.handlePinChangeResult(this, status)
        }
    }

    override fun getErrorMessage(error: ErrorCode): String {
        return when (error) {
            // TRANSACTION_NOT_RECEIVED maps to the change-PIN error text, and other codes fall
            // back to the base message.
            ErrorCode.TRANSACTION_NOT_RECEIVED -> getString(R.string.error_change_card_pin)
            else -> super.getErrorMessage(error)
        }
    }

    override fun getScreenName(): String {
        return when (mode) {
            PinMode.CREATE_PIN -> "Create BigPay Card Pin"
            PinMode.CHANGE_PIN -> "Change BigPay Card Pin"
            // Empty while mode is still null, before onCreate has read it.
            null -> ""
        }
    }

    @Inject lateinit var setCardPinCodePresenter: SetCardPinCodePresenter
}
