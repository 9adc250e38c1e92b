/*
 * Checks the terms listing screen in both of its modes. With no extra it loads the list from the
 * server, and with a TcSettingsData under "DATA" it shows that data's items directly. Rows are
 * clicked through their view holders, and the started intent shows where each choice leads. A
 * document row opens the details screen with a TcDetailsData, and a section row opens this same
 * screen again as the next level.
 */
package com.telsalia.bigpay.ui.settings.terms

import android.content.Intent
import androidx.recyclerview.widget.RecyclerView
import com.telsalia.bigpay.R
import com.telsalia.bigpay.model.network.response.TcDetailsData
import com.telsalia.bigpay.model.network.response.TcItem
import com.telsalia.bigpay.model.network.response.TcSettingsData
import com.telsalia.bigpay.model.network.response.TcType
import com.telsalia.bigpay.ui.settings.terms.details.TcDetailsActivity
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import support.SignedIn
import support.awaitMain

@RunWith(RobolectricTestRunner::class)
class TcSettingsActivityTest {

    private val signedIn = SignedIn()
    private val app = signedIn.app

    @After
    fun close() = signedIn.close()

    private fun clickRow(list: RecyclerView, position: Int) {
        // findViewHolderForAdapterPosition finds only rows that are laid out, and the !! makes a
        // missing row fail the test.
        list.findViewHolderForAdapterPosition(position)!!.itemView.performClick()
    }

    @Test
    fun listsTheServersTermsAndOpensTheChosenDocument() {
        val activity = Robolectric.buildActivity(TcSettingsActivity::class.java).setup().get()
        val list = activity.findViewById<RecyclerView>(R.id.tcRecyclerView)
        // The server list arrives later, so the count is awaited as non-zero before it is compared
        // with 3.
        awaitMain { list.adapter!!.getItemCount() > 0 }
        assertEquals(3, list.adapter!!.getItemCount())

        clickRow(list, 0)
        val next = shadowOf(activity).nextStartedActivity
        assertEquals(TcDetailsActivity::class.java.name, next.component!!.className)
        // The first server item is expected to be the privacy notice, compared through the equals
        // of TcDetailsData.
        assertEquals(TcDetailsData("Privacy notice", "i/tc/privacy.html"), next.getSerializableExtra("tc_data_key"))
    }

    @Test
    fun aSectionOpensAsTheNextLevelWithItsOwnItems() {
        val section = TcSettingsData("Cards", listOf(TcItem("Card terms", TcType.PDF("card.pdf"))))
        // The section's items are nested into the top level as a Section type, so the PDF item
        // inside is not a row at this level.
        val top = TcSettingsData("Legal", listOf(TcItem("Cards", TcType.Section(section.items))))
        val intent = Intent(app, TcSettingsActivity::class.java).putExtra("DATA", top)
        val activity = Robolectric.buildActivity(TcSettingsActivity::class.java, intent).setup().get()
        val list = activity.findViewById<RecyclerView>(R.id.tcRecyclerView)
        // Data taken from the extra needs no server load, so the count is checked without waiting.
        assertEquals(1, list.adapter!!.getItemCount())

        clickRow(list, 0)
        val next = shadowOf(activity).nextStartedActivity
        assertEquals(TcSettingsActivity::class.java.name, next.component!!.className)
        // The next level's data carries the title Cards, which matches the row that was tapped.
        assertEquals("Cards", (next.getSerializableExtra("DATA") as TcSettingsData).title)
    }
}
