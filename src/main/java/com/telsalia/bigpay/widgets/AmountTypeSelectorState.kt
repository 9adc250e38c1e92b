package com.telsalia.bigpay.widgets

/** How an amount is entered in [AmountTypeSelector]: as a percentage or as a currency amount. */
enum class AmountTypeSelectorState {
    PERCENT,
    CURRENCY
}
