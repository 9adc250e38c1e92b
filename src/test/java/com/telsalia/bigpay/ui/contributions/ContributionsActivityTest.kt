/*
 * Covers the contributions intro screen. Once the campaign loads, its title shows. Pay swaps the
 * campaign details for a list of causes, and tapping a cause opens the details screen with that
 * recipient as an extra. Back then returns to the campaign details without finishing the activity.
 * A second test clears the home sessions held by the server so the campaign cannot load. In that
 * case an error dialog appears, and Pay leaves both the default title and the details in place.
 */
package com.telsalia.bigpay.ui.contributions

import android.view.View
import android.widget.Button
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.telsalia.bigpay.R
import com.telsalia.bigpay.ui.contributions.details.ContributionDetailsActivity
import com.telsalia.bigpay.ui.contributions.intro.ContributionsActivity
import ln.ContributionRecipient
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog
import support.SignedIn
import support.awaitMain
import support.launchedFrom

@RunWith(RobolectricTestRunner::class)
class ContributionsActivityTest {

    private val signedIn = SignedIn()

    @After
    fun close() = signedIn.close()

    @Test
    fun theIntroShowsTheCampaignAndPayListsTheCausesOneOfWhichOpensItsDetails() {
        // The start helper runs inside launchedFrom, and the first member of its result is the
        // intent that launches the activity the way callers do.
        val intent = launchedFrom { ContributionsActivity.start(it) }.first
        val activity = Robolectric.buildActivity(ContributionsActivity::class.java, intent).setup().get()
        val title = activity.findViewById<TextView>(R.id.tvContributionsTitle)
        awaitMain { title.text.toString() == "AirAsia Foundation" }

        activity.findViewById<Button>(R.id.btnPay).performClick()
        val causes = activity.findViewById<RecyclerView>(R.id.contributions_list)
        // Idling the main looper lets the list lay out its rows before they are counted and
        // clicked.
        shadowOf(android.os.Looper.getMainLooper()).idle()
        assertEquals(View.GONE, activity.findViewById<View>(R.id.contributions_details).visibility)
        // Exactly two causes are expected, and position 1 holds the one named "Education fund".
        assertEquals(2, causes.adapter!!.getItemCount())

        causes.findViewHolderForAdapterPosition(1)!!.itemView.performClick()
        val next = shadowOf(activity).nextStartedActivity
        assertEquals(ContributionDetailsActivity::class.java.name, next.component!!.className)
        assertEquals("Education fund", (next.getSerializableExtra("CONTRIBUTION_RECIPIENT") as ContributionRecipient).name)

        // Back while the list shows must bring the campaign details back rather than close the
        // activity.
        activity.onBackPressed()
        assertEquals(View.VISIBLE, activity.findViewById<View>(R.id.contributions_details).visibility)
        assertFalse(activity.isFinishing)
    }

    @Test
    fun aCampaignThatCannotLoadIsToldAndPayOpensNoCauses() {
        // With the home sessions cleared, the campaign request fails, which is the condition this
        // test needs.
        signedIn.server.state.home.sessions.clear()
        val activity = Robolectric.buildActivity(ContributionsActivity::class.java, launchedFrom { ContributionsActivity.start(it) }.first).setup().get()
        awaitMain { ShadowDialog.getLatestDialog()?.isShowing == true }

        activity.findViewById<Button>(R.id.btnPay).performClick()
        // Since nothing loaded, the title keeps the default string and Pay does not hide the
        // details.
        assertEquals(activity.getString(R.string.contributions_default_title), activity.findViewById<TextView>(R.id.tvContributionsTitle).text.toString())
        assertEquals(View.VISIBLE, activity.findViewById<View>(R.id.contributions_details).visibility)
    }
}
