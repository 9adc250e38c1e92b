/*
 * A custom ConstraintLayout that drives one input field in two modes: an amount entry with
 * currency and balance labels, or a multi-line note entry. The constructor inflates the layout,
 * wires the submit button and a text watcher in initViews, then configures the field for the
 * current mode in applyModeViews. In amount mode, typing goes through the watcher into
 * setAmountInternal, which stores the parsed number and reports it to the listener. Mode-specific
 * setters and getters throw IllegalStateException when called in the wrong mode, so setMode must
 * come first. startEditing and exitEditing slide and fade the currency label and the field in or
 * out and show or hide the keyboard.
 */
package com.telsalia.bigpay.widgets

import android.animation.Animator
import android.animation.ObjectAnimator
import android.content.Context
import android.text.InputType
import android.util.AttributeSet
import android.util.TypedValue
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.EditText
import android.widget.ImageButton
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.content.ContextCompat
import com.telsalia.bigpay.R
import config.CurrencyConfig
import pv.AmountFormatter
import pv.ButtonBinder
import pv.KeyboardUtils
import pv.ResourceStrings
import views.ViewUtils
import tv.AnimatorUtils

/**
 * Holds the amount, balance, currency and insufficient-funds flag as fields, but reads the note
 * straight from the field, so the view text and the stored values can differ until a setter or the
 * watcher syncs them.
 */
class InputComponent : ConstraintLayout {

    /**
     * Created in initViews and used by applyModeViews and setAmount, so initViews must run before
     * applyModeViews in the constructor or the first access throws
     * UninitializedPropertyAccessException.
     */
    private lateinit var currencyAmountWatcher: EditTextWatcher
    private var balanceAmount: Double = 0.0
    /**
     * Shown in the balance label only when setBalanceAmount runs, so a currency set afterwards
     * does not reach an already written balance text.
     */
    private var currency: String = CurrencyConfig.defaultCurrency()
    private var amount: Double = 0.0
    private var hasInsufficientFunds: Boolean = false
    /**
     * Starts as AMOUNT, so the constructor lays the field out for numeric entry.
     */
    private var mode: InputMode = InputMode.AMOUNT
    /**
     * Written by setNote only; getNote reads the field text instead of this value.
     */
    private var note: String = ""
    /**
     * Every callback uses a safe call, so with no listener set, amount changes and submits are
     * dropped.
     */
    var listener: InputListener? = null

    constructor(context: Context, attrs: AttributeSet?) : this(context, attrs, 0)

    constructor(context: Context, attrs: AttributeSet?, defStyle: Int) : super(context, attrs, defStyle) {
        LayoutInflater.from(context).inflate(R.layout.input_component_layout, this, true)

        initViews()
        applyModeViews()
    }

    private fun initViews() {
        findViewById<ImageButton>(R.id.inputComponentButton).apply {
            // The click is dispatched by the mode at click time: amount mode submits the stored
            // amount, note mode sends the field's current text.
            ButtonBinder.bind(this) {
                when (mode) {
                    InputMode.AMOUNT -> listener?.onAmountSubmitted(amount)
                    InputMode.NOTE -> listener?.onNoteChanged(getNote())
                }
            }
        }

        findViewById<EditText>(R.id.inputComponentInputField).apply {
            currencyAmountWatcher = object : EditTextWatcher(this@apply) {
                override fun onTextChanged(text: String) {
                    setAmountInternal(if (text.isNotBlank()) text.toDouble() else 0.0)
                    // The reformatted amount is handed back to the watcher rather than set on the
                    // field directly.
                    updateText(AmountFormatter.format(amount))
                }
            }

            addTextChangedListener(currencyAmountWatcher)
        }
    }

    private fun showAmountFormViews() {
        if (mode == InputMode.AMOUNT || mode == InputMode.NOTE) {
            findViewById<TextView>(R.id.inputComponentCurrency).also {
                // Animates translationX from the view's current x to x plus its width; with x = 40
                // and width = 200 it runs from 40 to 240.
                ObjectAnimator.ofFloat(it, ViewGroup.TRANSLATION_X, it.x, it.x + it.width).apply {
                    AnimatorUtils.applyInterpolator(this)
                    addListener(object : Animator.AnimatorListener {

                        override fun onAnimationRepeat(animator: Animator) {
                            // Unused
                        }

                        override fun onAnimationEnd(animator: Animator) {
                            // Unused
                        }

                        override fun onAnimationCancel(animator: Animator) {
                            // Unused
                        }

                        // The fade-in starts together with the slide, so alpha goes from 0 to 1
                        // while the label moves.
                        override fun onAnimationStart(animator: Animator) {
                            findViewById<TextView>(R.id.inputComponentCurrency).also {
                                ObjectAnimator.ofFloat(it, View.ALPHA, 0f, 1f).apply {
                                    AnimatorUtils.applyFade(this)
                                    start()
                                }
                            }
                        }
                    })
                }.start()
            }
        }

        // Unlike the currency label, the field slides in without any mode check.
        findViewById<EditText>(R.id.inputComponentInputField).also {
            ObjectAnimator.ofFloat(it, ViewGroup.TRANSLATION_X, it.x, it.x + it.width).apply {
                AnimatorUtils.applyInterpolator(this)
                addListener(object : Animator.AnimatorListener {

                    override fun onAnimationRepeat(animator: Animator) {
                        // Unused
                    }

                    override fun onAnimationEnd(animator: Animator) {
                        // Unused
                    }

                    override fun onAnimationCancel(animator: Animator) {
                        // Unused
                    }

                    override fun onAnimationStart(animator: Animator) {
                        findViewById<EditText>(R.id.inputComponentInputField).also {
                            ObjectAnimator.ofFloat(it, View.ALPHA, 0f, 1f).apply {
                                AnimatorUtils.applyFade(this)
                                start()
                            }
                        }
                    }
                })
                start()
            }
        }
    }

    private fun hideAmountFormViews() {
        if (mode == InputMode.AMOUNT || mode == InputMode.NOTE) {
            findViewById<TextView>(R.id.inputComponentCurrency).also {
                // Slides the label left past its own width; with x = 40 and width = 200
                // translationX runs from 40 to -240.
                ObjectAnimator.ofFloat(it, ViewGroup.TRANSLATION_X, it.x, 0 - (it.x + it.width)).apply {
                    AnimatorUtils.applyInterpolator(this)
                    addListener(object : Animator.AnimatorListener {

                        override fun onAnimationRepeat(animator: Animator) {
                            // Unused
                        }

                        override fun onAnimationEnd(animator: Animator) {
                            // Unused
                        }

                        override fun onAnimationCancel(animator: Animator) {
                            // Unused
                        }

                        override fun onAnimationStart(animator: Animator) {
                            findViewById<TextView>(R.id.inputComponentCurrency).also {
                                // Fades to alpha 0 but leaves the label visible, because only the
                                // field's animation hides its view at the end.
                                ObjectAnimator.ofFloat(it, View.ALPHA, 1f, 0f).apply {
                                    AnimatorUtils.applyFade(this)
                                    start()
                                }
                            }
                        }
                    })
                }.start()
            }
        }

        findViewById<EditText>(R.id.inputComponentInputField).also {
            ObjectAnimator.ofFloat(it, ViewGroup.TRANSLATION_X, it.x, 0 - (it.x + it.width)).apply {
                AnimatorUtils.applyInterpolator(this)
                addListener(object : Animator.AnimatorListener {

                    override fun onAnimationRepeat(animator: Animator) {
                        // Unused
                    }

                    // Hides the field only after the slide-out completes, which is why
                    // startEditing must make it visible again before animating it back in.
                    override fun onAnimationEnd(animator: Animator) {
                        ViewUtils.setVisible(findViewById<EditText>(R.id.inputComponentInputField), false)
                    }

                    override fun onAnimationCancel(animator: Animator) {
                        // Unused
                    }

                    override fun onAnimationStart(animator: Animator) {
                        findViewById<EditText>(R.id.inputComponentInputField).also {
                            ObjectAnimator.ofFloat(it, View.ALPHA, 1f, 0f).apply {
                                AnimatorUtils.applyFade(this)
                                start()
                            }
                        }
                    }
                })
                start()
            }
        }
    }

    /**
     * Reconfigures input type, typeface, hint, length limit, text size and watcher for the current
     * mode; setMode calls it so the field matches the new mode.
     */
    private fun applyModeViews() {
        when (mode) {
            InputMode.AMOUNT -> {
                ViewUtils.setVisible(findViewById<TextView>(R.id.inputComponentCurrency), true)
                ViewUtils.setVisible(findViewById<TextView>(R.id.inputComponentBalance), true)

                findViewById<EditText>(R.id.inputComponentInputField).apply {
                    inputType = InputType.TYPE_CLASS_NUMBER
                    typeface = TypefaceManager.getInstance(context).let {
                        it.getTypeface(0)
                    }
                    hint = ResourceStrings.getString(this, R.string.p2p_amount_hint)

                    // Limits amount entry to 8 characters.
                    ViewUtils.setMaxLength(findViewById<EditText>(R.id.inputComponentInputField), 8)
                    setTextSize(TypedValue.COMPLEX_UNIT_PX, resources.getDimension(R.dimen.text_size_28))
                    // Removing before adding keeps the watcher registered exactly once, since
                    // adding it twice would make each edit parse and report the amount twice.
                    removeTextChangedListener(currencyAmountWatcher)
                    addTextChangedListener(currencyAmountWatcher)
                    placeCursorAtEnd()
                }
            }
            InputMode.NOTE -> {
                ViewUtils.setVisible(findViewById<TextView>(R.id.inputComponentCurrency), false)
                ViewUtils.setVisible(findViewById<TextView>(R.id.inputComponentBalance), false)

                findViewById<EditText>(R.id.inputComponentInputField).apply {
                    // Note mode allows multi-line free text, up to 250 characters.
                    inputType = InputType.TYPE_CLASS_TEXT or InputType.TYPE_TEXT_FLAG_MULTI_LINE
                    typeface = TypefaceManager.getInstance(context).let {
                        it.getTypeface(1)
                    }
                    hint = ""

                    ViewUtils.setMaxLength(findViewById<EditText>(R.id.inputComponentInputField), 250)
                    setTextSize(TypedValue.COMPLEX_UNIT_PX, resources.getDimension(R.dimen.text_size_18))
                    // Without the watcher, typing a note no longer changes the stored amount or
                    // calls onAmountChanged.
                    removeTextChangedListener(currencyAmountWatcher)
                }
            }
        }
    }

    fun setMode(mode: InputMode) {
        this.mode = mode

        applyModeViews()
    }

    /**
     * Reports the new value to the listener, then writes the formatted text with the watcher
     * detached so the watcher does not parse and report it again; the watcher is restored only in
     * amount mode, so note mode stays without it.
     */
    fun setAmount(value: Double) {
        setAmountInternal(value, true)
        val field = findViewById<EditText>(R.id.inputComponentInputField)
        field.removeTextChangedListener(currencyAmountWatcher)
        field.setText(AmountFormatter.format(value))
        if (mode == InputMode.AMOUNT) field.addTextChangedListener(currencyAmountWatcher)
    }

    /**
     * clearInput passes false to reset the amount without notifying the listener.
     */
    private fun setAmountInternal(value: Double, invokeCallback: Boolean = true) {
        amount = value

        if (invokeCallback) {
            listener?.onAmountChanged(value)
        }
    }

    /**
     * Throws unless in note mode; after writing the text it moves the cursor to the end and
     * requests focus.
     */
    fun setNote(value: String) {
        if (mode != InputMode.NOTE) {
            throw IllegalStateException("Can't set note while $mode state")
        }

        note = value
        findViewById<EditText>(R.id.inputComponentInputField).setText(value)
        placeCursorAtEnd()
    }

    /**
     * Uses the currency stored at call time, so call setCurrency before this to show the right
     * currency in the balance label.
     */
    fun setBalanceAmount(value: Double) {
        if (mode != InputMode.AMOUNT) {
            throw IllegalStateException("Can't set balance while $mode state")
        }

        balanceAmount = value
        findViewById<TextView>(R.id.inputComponentBalance)
                .text = context.getString(R.string.p2p_amount_label, currency, AmountFormatter.format(value))
    }

    fun setCurrency(value: String) {
        if (mode != InputMode.AMOUNT) {
            throw IllegalStateException("Can't set currency while $mode state")
        }

        currency = value

        findViewById<TextView>(R.id.inputComponentCurrency).text = value
    }

    fun setCurrencyVisibility(visibility: Boolean) {
        ViewUtils.setVisible(findViewById<TextView>(R.id.inputComponentCurrency), visibility)
    }

    /**
     * The flag is stored before the mode check, so it changes even when the call then throws.
     */
    fun setHasInsufficientFunds(value: Boolean) {
        hasInsufficientFunds = value

        if (mode != InputMode.AMOUNT) {
            throw IllegalStateException("Can't handle insufficient funds while $mode state")
        }

        // Switches the currency label, balance label and field together between the red and the
        // default colours, so all three always match the flag.
        if (hasInsufficientFunds) {
            findViewById<TextView>(R.id.inputComponentCurrency).apply {
                setTextColor(ContextCompat.getColor(this@InputComponent.context, R.color.rusty_red))
            }

            findViewById<TextView>(R.id.inputComponentBalance).apply {
                setTextColor(ContextCompat.getColor(this@InputComponent.context, R.color.rusty_red_half_transparent))
            }

            findViewById<EditText>(R.id.inputComponentInputField).apply {
                setTextColor(ContextCompat.getColor(this@InputComponent.context, R.color.rusty_red))
            }
        } else {
            findViewById<TextView>(R.id.inputComponentCurrency).apply {
                setTextColor(ContextCompat.getColor(this@InputComponent.context, R.color.dark_grey))
            }

            findViewById<TextView>(R.id.inputComponentBalance).apply {
                setTextColor(ContextCompat.getColor(this@InputComponent.context, R.color.black_000000_half_transparent))
            }

            findViewById<EditText>(R.id.inputComponentInputField).apply {
                setTextColor(ContextCompat.getColor(this@InputComponent.context, R.color.dark_grey))
            }
        }
    }

    fun getAmount() = this.amount

    fun getBalanceAmount() = this.balanceAmount

    fun getCurrency() = this.currency

    fun getHasInsufficientFunds() = this.hasInsufficientFunds

    /**
     * Returns the live field text, not the stored note field.
     */
    fun getNote(): String {
        if (mode != InputMode.NOTE) {
            throw IllegalStateException("Can't get note while $mode state")
        }

        return findViewById<EditText>(R.id.inputComponentInputField).text.toString()
    }

    /**
     * The field is made visible first because exitEditing leaves it hidden after its slide-out.
     */
    fun startEditing() {
        ViewUtils.setVisible(findViewById<EditText>(R.id.inputComponentInputField), true)

        showAmountFormViews()

        KeyboardUtils.showKeyboard(findViewById<EditText>(R.id.inputComponentInputField))
    }

    /**
     * The slide-out is started and the keyboard dismissed; the field is hidden when the slide-out
     * ends.
     */
    fun exitEditing() {
        hideAmountFormViews()

        KeyboardUtils.hideKeyboard(findViewById<EditText>(R.id.inputComponentInputField))
    }

    /**
     * Judges validity by whether the field has text, not by the parsed amount.
     */
    fun isInputValid() = ViewUtils.hasText(findViewById<EditText>(R.id.inputComponentInputField))

    /**
     * Empties the field, then resets the state for the mode: the amount is set to 0.0 without a
     * callback, or the note is set to empty through setNote, which also refocuses the field.
     */
    fun clearInput() {
        findViewById<EditText>(R.id.inputComponentInputField).setText("")

        when (mode) {
            InputComponent.InputMode.AMOUNT -> setAmountInternal(0.0, false)
            InputComponent.InputMode.NOTE -> setNote("")
        }
    }

    /**
     * Places the selection at the text length so further typing appends, and requests focus for
     * the field.
     */
    fun placeCursorAtEnd() {
        findViewById<EditText>(R.id.inputComponentInputField).apply {
            setSelection(findViewById<EditText>(R.id.inputComponentInputField).text.length)
            requestFocus()
        }
    }

    enum class InputMode {
        AMOUNT, NOTE
    }

    /**
     * onAmountChanged comes from typing in amount mode and from setAmount; onAmountSubmitted and
     * onNoteChanged come only from the submit button, depending on the mode.
     */
    interface InputListener {

        fun onAmountChanged(value: Double)

        fun onAmountSubmitted(value: Double)

        fun onNoteChanged(value: String)
    }

    companion object
}
