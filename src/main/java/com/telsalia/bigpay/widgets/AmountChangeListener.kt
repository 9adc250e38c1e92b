package com.telsalia.bigpay.widgets

/** Told each new amount of a [SliderAmountEditText] and how the user gave it. */
fun interface AmountChangeListener {
    fun onAmountChanged(amount: Double, inputState: UserInputState)
}
