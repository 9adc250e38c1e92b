/*
 * Checks the input component in its amount and note modes through its listener, which records each
 * callback as a line of text in events. In amount mode a typed value is parsed, written back in
 * its parsed form and reported as changed, and the button submits it. The balance line only works
 * in amount mode, since setting a balance in note mode throws IllegalStateException. In note mode
 * the button reports the note instead. Amount entry is capped at eight characters.
 */
package com.telsalia.bigpay.widgets

import android.app.Activity
import android.widget.EditText
import android.widget.ImageButton
import android.widget.TextView
import androidx.core.content.ContextCompat
import com.telsalia.bigpay.R
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class InputComponentTest {

    private val activity = Robolectric.buildActivity(Activity::class.java).setup().get()
    private val input = InputComponent(activity, null)
    private val field = input.findViewById<EditText>(R.id.inputComponentInputField)
    /**
     * Callbacks are kept as strings such as changed 12.5, so their order and values compare in a
     * single list.
     */
    private val events = ArrayList<String>()

    init {
        input.listener = object : InputComponent.InputListener {
            override fun onAmountChanged(value: Double) { events.add("changed $value") }
            override fun onAmountSubmitted(value: Double) { events.add("submitted $value") }
            override fun onNoteChanged(value: String) { events.add("note $value") }
        }
    }

    @Test
    fun typedAmountIsReadBackTrackedAndSubmitted() {
        // An empty amount field reads as 0, and the watcher writes that back.
        assertEquals("0", field.text.toString())
        // 12.50 reads back as 12.5, and the watcher rewrites the field in that form.
        field.setText("12.50")
        assertEquals(12.5, input.getAmount(), 0.0)
        assertEquals("12.5", field.text.toString())
        assertTrue(input.isInputValid())

        // The changed event comes from the text change and the submitted event from the tap, in
        // that order.
        input.findViewById<ImageButton>(R.id.inputComponentButton).performClick()
        assertEquals(listOf("changed 12.5", "submitted 12.5"), events)
    }

    @Test
    fun balanceAndShortFundsShowInTheAmountModeOnly() {
        input.setCurrency("MYR")
        input.setBalanceAmount(20.0)
        // A whole balance prints without decimals, so 20.0 shows as 20.
        assertEquals("MYR 20 available", input.findViewById<TextView>(R.id.inputComponentBalance).text.toString())

        input.setHasInsufficientFunds(true)
        // Insufficient funds turns the amount text rusty_red.
        assertEquals(ContextCompat.getColor(activity, R.color.rusty_red), field.currentTextColor)

        input.setMode(InputComponent.InputMode.NOTE)
        // The exception is caught with runCatching so the test can go on in note mode.
        assertTrue(runCatching { input.setBalanceAmount(1.0) }.exceptionOrNull() is IllegalStateException)
        input.setNote("dinner")
        assertEquals("dinner", input.getNote())
        // In note mode the button reports the note rather than submitting an amount.
        input.findViewById<ImageButton>(R.id.inputComponentButton).performClick()
        assertEquals("note dinner", events.last())
        input.clearInput()
        // After clearInput, the input no longer counts as valid, unlike the amount typed in the
        // first test.
        assertFalse(input.isInputValid())
    }

    @Test
    fun amountEntryIsCappedAtEightCharacters() {
        // Nine digits are typed and only the first eight are kept, so 123456789 reads as 12345678.
        field.setText("123456789")
        assertEquals(12345678.0, input.getAmount(), 0.0)
    }
}
