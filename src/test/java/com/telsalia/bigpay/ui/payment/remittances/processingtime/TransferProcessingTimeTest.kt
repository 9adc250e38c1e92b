/*
 * Tests the screen that says how long a transfer takes. open builds a corridor to Indonesia with
 * one transfer option of the given speed and minutes, launches the screen through start with the
 * real-time-only flag, and ignores the request code. The tests read the title, the description and
 * whether the note is shown.
 */
package com.telsalia.bigpay.ui.payment.remittances.processingtime

import android.view.View
import android.widget.TextView
import com.telsalia.bigpay.R
import support.SignedIn
import support.launchedFrom
import org.junit.After
import org.robolectric.RuntimeEnvironment
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import remittances.RemittanceCountry
import remittances.TransferOption
import transfer.TransferSpeed

@RunWith(RobolectricTestRunner::class)
class TransferProcessingTimeTest {

    private val signedIn = SignedIn()

    @After
    fun stop() = signedIn.close()

    private fun open(realTimeOnly: Boolean, speed: TransferSpeed, minutes: Int): TransferProcessingTimeActivity {
        val corridor = RemittanceCountry("ID", "ID", "IDR", "Indonesia", listOf(TransferOption(speed, minutes)))
        val (intent, _) = launchedFrom { TransferProcessingTimeActivity.start(it, corridor, realTimeOnly) }
        return Robolectric.buildActivity(TransferProcessingTimeActivity::class.java, intent).setup().get()
    }

    @Test
    fun aRealTimeCorridorArrivesWithinItsMinutes() {
        val screen = open(true, TransferSpeed.REAL_TIME_TRANSFER, 15)
        assertEquals("Transfers to Indonesia", screen.findViewById<TextView>(R.id.processingTimeTitle).text.toString())
        // For a real-time option the minutes are printed as given, so 15 becomes within 15
        // minutes, and the note stays hidden.
        assertEquals("Your transfer arrives within 15 minutes.", screen.findViewById<TextView>(R.id.processingTimeDescription).text.toString())
        assertEquals(View.GONE, screen.findViewById<View>(R.id.processingTimeNote).visibility)
    }

    @Test
    fun aBankCorridorTakesWorkingDaysAndNamesTheCutOff() {
        val screen = open(false, TransferSpeed.STANDARD_TRANSFER, 1440)
        // A standard option of 1440 minutes is not shown in minutes; the expected text is a fixed
        // 1 to 3 working days, and the note is shown.
        assertEquals("Your transfer arrives within 1 to 3 working days.", screen.findViewById<TextView>(R.id.processingTimeDescription).text.toString())
        assertEquals(View.VISIBLE, screen.findViewById<View>(R.id.processingTimeNote).visibility)
    }
}
