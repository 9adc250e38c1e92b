/*
 * Checks that an EditText with a pattern input filter allowing zero to three digits keeps digits
 * up to that length, refuses letters, and still lets the text be shortened or cleared.
 */
package com.telsalia.bigpay.ui.cards

import android.widget.EditText
import com.telsalia.bigpay.widgets.PatternInputFilter
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import java.util.regex.Pattern

/** The CVC field of the card activation takes at most three digits and nothing else. */
@RunWith(RobolectricTestRunner::class)
class CvcFieldTest {

    private val field = EditText(RuntimeEnvironment.getApplication()).apply {
        filters = arrayOf(PatternInputFilter(Pattern.compile("\\d{0,3}")))
    }

    @Test
    fun aFourthDigitAndLettersAreDroppedAndTheFieldCanBeCleared() {
        field.append("12")
        field.append("a")
        field.append("3")
        field.append("4")
        // The letter and the fourth digit are dropped, leaving 123; replacing all three digits
        // with 98 and clearing to empty both still match zero to three digits, so both are kept.
        assertEquals("123", field.text.toString())

        field.text.replace(0, 3, "98")
        assertEquals("98", field.text.toString())
        field.setText("")
        assertEquals("", field.text.toString())
    }
}
