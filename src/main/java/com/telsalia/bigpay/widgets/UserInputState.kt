package com.telsalia.bigpay.widgets

/** Where the amount of [SliderAmountEditText] last came from. */
enum class UserInputState {
    /** Typed into the amount field. */
    KEYBOARD
}
