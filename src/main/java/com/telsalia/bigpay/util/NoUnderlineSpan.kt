/*
 * A span that turns underlining off on the paint whenever its text is drawn.
 */
package com.telsalia.bigpay.util

import android.text.TextPaint
import android.text.style.UnderlineSpan

class NoUnderlineSpan : UnderlineSpan() {
    override fun updateDrawState(ds: TextPaint) {
        ds.isUnderlineText = false
    }
}
