/*
 * Tests the country picker used for transfers abroad. open launches it through start with three
 * corridors, a preselected position and request code 101, then builds the activity from the
 * captured intent. The tests read the list rows and tap one to get the chosen country back in the
 * result intent. They also check that the search box appears only while the corridor flag is
 * switched on through SignedIn.
 */
package com.telsalia.bigpay.ui.payment.remittances.countrypicker

import android.app.Activity
import android.widget.TextView
import androidx.appcompat.widget.SearchView
import androidx.recyclerview.widget.RecyclerView
import com.telsalia.bigpay.R
import support.SignedIn
import support.awaitMain
import support.launchedFrom
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import remittances.RemittanceCountry

@RunWith(RobolectricTestRunner::class)
class RemittanceCountryPickerTest {

    private val signedIn = SignedIn()
    private val countries = listOf(
        RemittanceCountry("ID_BANK", "ID", "IDR", "Indonesia"),
        RemittanceCountry("PH_BANK", "PH", "PHP", "Philippines"),
        RemittanceCountry("DE_BANK", "DE", "EUR", "Germany"),
    )

    @After
    fun flagsOff() {
        signedIn.close()
    }

    private fun open(): RemittanceCountryPickerActivity {
        // The 1 passed to start marks the second country as the current choice, which is why only
        // the Philippines row is expected to be selected.
        val (intent, requestCode) = launchedFrom { RemittanceCountryPickerActivity.start(it, countries, 1, 101) }
        assertEquals(101, requestCode)
        return Robolectric.buildActivity(RemittanceCountryPickerActivity::class.java, intent).setup().get()
    }

    /**
     * Each row is expected to be a bare TextView, and only the rows the RecyclerView has laid out
     * are counted.
     */
    private fun rows(picker: Activity) = picker.findViewById<RecyclerView>(R.id.dataRecycler).let { list ->
        (0 until list.childCount).map { (list.getChildAt(it) as TextView) }
    }

    @Test
    fun picksACountryAndHandsItBack() {
        val picker = open()
        val shown = rows(picker)
        assertEquals(listOf("Indonesia (IDR)", "Philippines (PHP)", "Germany (EUR)"), shown.map { it.text.toString() })
        assertEquals(listOf(false, true, false), shown.map { it.isSelected })

        shown[0].performClick()

        assertEquals(Activity.RESULT_OK, shadowOf(picker).resultCode)
        // The whole RemittanceCountry comes back serialized under chosen_data_key and must equal
        // the object passed in.
        assertEquals(countries[0], shadowOf(picker).resultIntent.getSerializableExtra("chosen_data_key"))
        assertEquals(true, picker.isFinishing)
    }

    @Test
    fun searchNarrowsTheListOnlyWhenTheFlagIsOn() {
        assertEquals(false, open().findViewById<SearchView>(R.id.searchInput).isShown)

        // The flag is switched on before the second picker is opened, so that picker sees it while
        // being created; the first picker above was opened with it off.
        signedIn.switchOn(EU)
        val picker = open()
        // The lower-case query eur matches the EUR code, so matching ignores case, and the other
        // two rows drop out.
        picker.findViewById<SearchView>(R.id.searchInput).setQuery("eur", false)
        assertEquals(listOf("Germany (EUR)"), rows(picker).map { it.text.toString() })

        picker.onBackPressed()
        assertEquals(Activity.RESULT_CANCELED, shadowOf(picker).resultCode)
    }

    private companion object {
        const val EU = "REMITTANCE_CORRIDOR_EU"
    }
}
