/*
 * A two-button toggle between percentage and currency amounts. A click on either inflated TextView
 * assigns amountTypeState, whose observable delegate restyles both buttons with setActive and then
 * calls the listener. The listener therefore hears every assignment, including one that repeats
 * the current value. The state starts as CURRENCY, and the listener is dropped when the view
 * leaves the window.
 */
package com.telsalia.bigpay.widgets

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.widget.LinearLayout
import android.widget.TextView
import com.telsalia.bigpay.R
import extensions.setActive
import analytics.ButtonLabel
import kotlin.properties.Delegates
import buttons.btnText

class AmountTypeSelector @JvmOverloads constructor(
        context: Context,
        attrs: AttributeSet? = null,
        defStyleAttrs: Int = 0) : LinearLayout(context, attrs, defStyleAttrs) {

  private var stateListener: ((AmountTypeSelectorState) -> Unit)? = null
  /**
   * The observable callback runs after each assignment but not for the initial value, so nothing
   * is styled until the first assignment.
   */
  private var amountTypeState: AmountTypeSelectorState by Delegates.observable(defaultState) { _, _, _ ->
    updateSelectorViews()
  }

  val state: AmountTypeSelectorState
    get() = amountTypeState

  init {
    LayoutInflater.from(context).inflate(R.layout.view_split_bill_amount_type_selector, this)
    findViewById<TextView>(R.id.percentAmountTypeSelectorTv).btnText(ButtonLabel.PERCENTAGE, onClick = {
      amountTypeState = AmountTypeSelectorState.PERCENT
    })
    findViewById<TextView>(R.id.numberAmountTypeSelectorTv).btnText(ButtonLabel.AMOUNT, onClick = {
      amountTypeState = AmountTypeSelectorState.CURRENCY
    })
    // Assigning the default again fires the delegate, which gives the buttons their first styling.
    // stateListener is still null here, so no listener is told about it.
    amountTypeState = defaultState
  }

  private fun updateSelectorViews() {
    when (amountTypeState) {
      AmountTypeSelectorState.PERCENT -> {
        findViewById<TextView>(R.id.percentAmountTypeSelectorTv).setActive(true)
        findViewById<TextView>(R.id.numberAmountTypeSelectorTv).setActive(false)
      }
      AmountTypeSelectorState.CURRENCY -> {
        findViewById<TextView>(R.id.percentAmountTypeSelectorTv).setActive(false)
        findViewById<TextView>(R.id.numberAmountTypeSelectorTv).setActive(true)
      }
    }

    stateListener?.invoke(amountTypeState)
  }

  /**
   * Setting a listener does not report the current state; read state for that.
   */
  fun setOnAmountTypeChangeListener(listener: (AmountTypeSelectorState) -> Unit) {
    this.stateListener = listener
  }

  /**
   * After a detach the listener has to be set again if the view is reattached.
   */
  override fun onDetachedFromWindow() {
    this.stateListener = null
    super.onDetachedFromWindow()
  }

  companion object {

    private val defaultState = AmountTypeSelectorState.CURRENCY
  }
}
