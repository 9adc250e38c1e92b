/*
 * Checks the length rules of the recipient form fields by feeding each validator strings of x at
 * given lengths, with the empty flag set only for length zero.
 */
package com.telsalia.bigpay.ui.payment.remittances.recipientdetails

import org.junit.Assert.assertEquals
import org.junit.Test

class RecipientFieldRulesTest {

    private fun text(length: Int) = "x".repeat(length)

    /**
     * Each length maps to one pass or fail in order, so 0, 6, 7, 10, 11 give five Booleans. An
     * empty string passes the maximum-only rules but fails the ranged and fixed-length ones.
     */
    private fun passes(rule: validation.TextValidator, vararg lengths: Int) = lengths.map { rule.isValid(text(it), it == 0) }

    @Test
    fun mobileNumbersHaveSevenToTenCharacters() {
        assertEquals(listOf(false, false, true, true, false), passes(SevenToTenCharValidator("7 to 10"), 0, 6, 7, 10, 11))
    }

    @Test
    fun fixedLengthCodesHaveExactlyNineOrElevenCharacters() {
        assertEquals(listOf(false, false, true, false), passes(NineCharacterValidator("9"), 0, 8, 9, 10))
        assertEquals(listOf(false, false, true, false), passes(ElevenCharValidator("11"), 0, 10, 11, 12))
    }

    @Test
    fun namesAndAddressesStayWithinTwentyFiveOrFiftyCharacters() {
        for (rule in listOf(TwentyFiveCharValidator("25"), TwentyFiveCharMaxValidator("25"), TwentyFiveCharLimitValidator("25"))) {
            assertEquals(listOf(true, true, false), passes(rule, 0, 25, 26))
        }
        for (rule in listOf(FiftyCharValidator("50"), FiftyCharLimitValidator("50"))) {
            assertEquals(listOf(true, true, false), passes(rule, 0, 50, 51))
        }
        // The text given to the constructor is kept unchanged as the error message.
        assertEquals("25", TwentyFiveCharValidator("25").errorMessage)
    }
}
