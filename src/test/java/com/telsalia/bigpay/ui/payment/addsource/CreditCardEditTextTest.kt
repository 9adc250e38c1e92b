package com.telsalia.bigpay.ui.payment.addsource

import android.app.Activity
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class CreditCardEditTextTest {

    @Test
    fun theCursorStaysAtTheEndAndNoTextMenuOpens() {
        val activity = Robolectric.buildActivity(Activity::class.java).setup().get()
        val field = CreditCardEditText(activity)
        field.setText("4111 1111")

        // A tap in the middle of the number moves the cursor back to the end.
        field.setSelection(2)
        assertEquals(9, field.selectionStart)
        field.setSelection(0, 4)
        assertEquals(9, field.selectionStart)
        assertEquals(9, field.selectionEnd)

        // A long press offers no copy or paste.
        assertFalse(field.isLongClickable)
    }
}
