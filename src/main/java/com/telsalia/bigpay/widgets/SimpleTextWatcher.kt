package com.telsalia.bigpay.widgets

import android.text.TextWatcher

/**
 * A [TextWatcher] for callers that only want the finished text: subclasses implement
 * [afterTextChanged]; the two in-between notifications are not needed and pass.
 */
abstract class SimpleTextWatcher : TextWatcher {

    override fun beforeTextChanged(s: CharSequence, start: Int, count: Int, after: Int) = Unit

    override fun onTextChanged(s: CharSequence, start: Int, before: Int, count: Int) = Unit
}
