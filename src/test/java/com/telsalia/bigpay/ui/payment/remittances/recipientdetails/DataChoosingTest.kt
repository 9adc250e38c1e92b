/*
 * Tests the generic chooser and the bank chooser built on the same list. The first test adds an
 * item to the server's transfer-purpose list and launches the chooser with a preselected id and a
 * name sorter. It then taps a row to get a ChooserItem and its type back. The second test sets the
 * repository's transfer country, so the banks request carries that country, and picks a bank
 * through its expandable details row.
 */
package com.telsalia.bigpay.ui.payment.remittances.recipientdetails

import android.app.Activity
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.telsalia.bigpay.R
import com.telsalia.bigpay.app.BigPayApp
import support.SignedIn
import support.awaitMain
import support.launchedFrom
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import remittance.ChooserDataType
import remittance.ChooserSorter
import repository.DropdownsRepository
import server.RemittanceState
import sn.ChooserItem
import sn.LocalCountry

@RunWith(RobolectricTestRunner::class)
class DataChoosingTest {

    private val app = RuntimeEnvironment.getApplication()
    private val signedIn = SignedIn()

    @After
    fun stop() = signedIn.close()

    private fun rows(screen: Activity): List<TextView> = screen.findViewById<RecyclerView>(R.id.dataRecycler).let { list ->
        (0 until list.childCount).map { list.getChildAt(it) as TextView }
    }

    /**
     * Sorting by name only means the order checked below does not depend on the order the server
     * returns.
     */
    private class ByName : ChooserSorter {
        override fun getComparator(): Comparator<ChooserItem> = compareBy { it.name }
    }

    @Test
    fun choosesATransferPurposeFromTheServersList() {
        // The added Business item, id 9, must come first once sorted by name, although it was
        // appended last.
        signedIn.server.state.remittance.dropdowns["transfer-purposes"]!!.add(RemittanceState.Item("9", "Business"))
        // The 2 is expected to preselect Education, and the 342 checked next comes from start
        // itself, since no request code is passed in.
        val (intent, requestCode) = launchedFrom { DataChoosingActivity.start(it, ChooserDataType.TRANSFER_PURPOSE, "2", ByName()) }
        assertEquals(342, requestCode)
        val screen = Robolectric.buildActivity(DataChoosingActivity::class.java, intent).setup().get()
        awaitMain { rows(screen).isNotEmpty() }

        assertEquals("Purpose of transfer", screen.actionBar!!.title.toString())
        assertEquals(listOf("Business", "Education", "Family support", "Gift", "Medical"), rows(screen).map { it.text.toString() })
        assertEquals("Education", rows(screen).single { it.isSelected }.text.toString())

        // Row 3 of the sorted list is Gift, id 4, and the result carries that item and the list
        // type as text.
        rows(screen)[3].performClick()
        val result = shadowOf(screen).resultIntent
        assertEquals(Activity.RESULT_OK, shadowOf(screen).resultCode)
        assertEquals(ChooserItem("4", "Gift"), result.getSerializableExtra("chosen_data_key"))
        assertEquals("TRANSFER_PURPOSE", result.getStringExtra("chosen_data_type_key"))
    }

    @Test
    fun choosesABankOfTheTransferCountryAfterOpeningItsDetails() {
        // The bank list depends on this country: its code ID is sent as parentId and its name
        // fills the header.
        BigPayApp.component(app).get(DropdownsRepository::class.java).transferCountry = LocalCountry("ID", "IDR", "Indonesia")
        val (intent, _) = launchedFrom { BankChoosingActivity.start(it) }
        val screen = Robolectric.buildActivity(BankChoosingActivity::class.java, intent).setup().get()
        val list = screen.findViewById<RecyclerView>(R.id.dataRecycler)
        awaitMain { list.childCount > 0 }

        assertEquals("List of banks in Indonesia", screen.findViewById<TextView>(R.id.tvListOfBanksInCountry).text.toString())
        assertEquals(2, list.childCount)
        assertEquals("ID", signedIn.server.requests.last { it.path == "/remittance/dropdowns/banks" }.query["parentId"])

        // The name opens the bank's details; a tap on them picks the bank.
        val row = list.getChildAt(1) as android.view.ViewGroup
        assertEquals("Bank Mandiri", (row.getChildAt(0) as TextView).text.toString())
        row.getChildAt(0).performClick()
        // The row is looked up again after the tap, so the details are read from the row as it
        // stands once the name was tapped.
        val details = (list.getChildAt(1) as android.view.ViewGroup).getChildAt(1) as TextView
        assertEquals("SWIFT: BMRIIDJA", details.text.toString())
        assertEquals(true, details.isShown)
        details.performClick()

        assertEquals(Activity.RESULT_OK, shadowOf(screen).resultCode)
        // The chosen bank comes back as a ChooserItem under chosen_data_key with id 102, and its
        // list type as BANKS.
        assertEquals("102", (shadowOf(screen).resultIntent.getSerializableExtra("chosen_data_key") as ChooserItem).id)
        assertEquals("BANKS", shadowOf(screen).resultIntent.getStringExtra("chosen_data_type_key"))
    }
}
