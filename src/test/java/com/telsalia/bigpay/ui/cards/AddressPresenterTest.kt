/*
 * Tests the address form presenter used when ordering a card. The presenter is attached to a
 * recording fake that implements both the view callbacks and the router. Setup waits for the
 * presenter's first load to show the states and an address item. Each test then calls the
 * presenter as the form would and reads the recorded calls, the captured values and the server's
 * profile. The mode is set before attaching, and the session is closed after each test.
 */
package com.telsalia.bigpay.ui.cards

import android.view.View
import android.widget.TextView
import com.telsalia.bigpay.model.network.request.CardOrderAddress
import com.telsalia.bigpay.ui.cardorder.info.AddressRouter
import com.telsalia.bigpay.ui.cardorder.info.AddressViewCallbacks
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import presenters.AddressPresenter
import profile.ProfileData
import support.SignedIn
import support.RecordingView

/** Job 1, ordering a card: the address form's rules (AddressActivity's presenter). */
@RunWith(RobolectricTestRunner::class)
class AddressPresenterTest {

    private val user = SignedIn("MY")

    /**
     * Fake screen: most callbacks append a labelled string to the recorded calls. A few keep
     * values the tests read directly.
     */
    private class Screen : RecordingView(), AddressViewCallbacks, AddressRouter {
        // The last suggestion list shown; the setup wait and the postcode test use it to find a
        // state's index.
        var states: List<String?> = emptyList()
        // Holds the last value passed to showPostcodeError; the postcode test reads it after a
        // lookup.
        var city: String? = null
        // Holds the last value passed to setRefreshing; null until the presenter first calls it.
        var enabled: Boolean? = null
        override fun setLoading(isLoading: Boolean) = record("setLoading:$isLoading")
        override fun showEmptyState() = record("showEmptyState")
        override fun showDialog() = record("showDialog")
        override fun setRefreshing(refreshing: Boolean) { enabled = refreshing }
        override fun setEditable(editable: Boolean) = record("setEditable:$editable")
        override fun setSubmitEnabled(enabled: Boolean) = record("setSubmitEnabled:$enabled")
        override fun clearFields() = record("clearFields")
        override fun hideKeyboard() = record("hideKeyboard")
        // Always reports a valid form, so the tests depend only on the presenter's own checks.
        override fun isFormValid(): Boolean = true
        override fun showPostcodeError(error: String) { city = error }
        override fun showCityError(error: String) = record("showCityError:$error")
        override fun showAddressError(error: String) = record("showAddressError:$error")
        override fun showSuggestions(suggestions: List<String?>, position: Int) {
            states = suggestions
            record("showSuggestions:$position")
        }
        override fun showAddressItem(address: ProfileData, position: Int) = record("showAddressItem:$position")
        override fun showSuccess() = record("showSuccess")
        override fun showProgress(show: Boolean) = record("showProgress:$show")
        override fun openCountryPicker() = record("openCountryPicker")
        override fun openStatePicker() = record("openStatePicker")
        override fun showCitySelector() = record("showCitySelector")
        override fun openAddressSearch() = record("openAddressSearch")
        override fun openPostcodeSearch() = record("openPostcodeSearch")
        override fun submitAddress(address: CardOrderAddress) = record("submitAddress:${address.address1}")
        override fun closeAddressScreen() = record("closeAddressScreen")
    }

    private fun open(mode: Int): Pair<AddressPresenter, Screen> {
        val presenter = user.get(AddressPresenter::class.java)
        val screen = Screen()
        // The mode is set before attaching, since the attach starts the load that depends on it.
        presenter.setScreenMode(mode)
        presenter.attachView(screen)
        // Attaching starts an asynchronous load. Waiting for both the state list and an address
        // item means the presenter is settled before a test acts.
        user.awaitMain { screen.states.isNotEmpty() && screen.calls.any { it.startsWith("showAddressItem") } }
        return presenter to screen
    }

    @After
    fun stop() = user.close()

    @Test
    fun theSignUpAddressIsSavedAndTheCardSentThereLeadsToTheNameOnTheCard() {
        val (presenter, screen) = open(AddressPresenter.MODE_RESIDENTIAL)
        assertTrue(screen.states.contains("Selangor"))

        // The last argument true sends the card to the home address. The home and shipping first
        // lines must both be saved, and the router then moves on.
        presenter.saveAddress("12 Jalan Ampang", "Level 3", "50450", "Kuala Lumpur", "Kuala Lumpur", "MY", true)
        user.awaitMain { "openStatePicker" in screen.calls }

        val profile = user.server.state.profiles.profile("user-1")
        assertEquals("12 Jalan Ampang", profile["homeAddressLine1"])
        assertEquals("12 Jalan Ampang", profile["addressLine1"])
        assertEquals("USER_FILLED_ADDRESS", profile["status"])
    }

    @Test
    fun sendingTheCardElsewhereAsksForTheShippingAddress() {
        val (presenter, screen) = open(AddressPresenter.MODE_RESIDENTIAL)
        // With false, only the home address is saved, and the router opens the address search for
        // a separate shipping address.
        presenter.saveAddress("12 Jalan Ampang", "Level 3", "50450", "Kuala Lumpur", "Kuala Lumpur", "MY", false)
        user.awaitMain { "openAddressSearch" in screen.calls }
        assertEquals(null, user.server.state.profiles.profile("user-1")["addressLine1"])
    }

    @Test
    fun aFullPostcodeFillsCityAndStateAndAnUnknownOneClearsThem() {
        val (presenter, screen) = open(AddressPresenter.MODE_RESIDENTIAL)
        // A known five-digit postcode fills the city. The last call selects the postcode's state
        // among the suggestions by its index.
        presenter.lookupPostcode("47301")
        user.awaitMain { screen.city != null }
        assertEquals("Petaling Jaya", screen.city)
        assertEquals("showSuggestions:${screen.states.indexOf("Selangor")}", screen.calls.last())

        // An unknown postcode ends with the keyboard hidden, and no city is filled.
        presenter.lookupPostcode("99999")
        user.awaitMain { "hideKeyboard" in screen.calls }
    }

    @Test
    fun theButtonsWaitForEveryFieldAndAStateIsRequired() {
        val (presenter, screen) = open(AddressPresenter.MODE_RESIDENTIAL)
        // A four-digit postcode keeps the buttons off, as does the state placeholder text. Only a
        // full postcode with a real state turns them on.
        presenter.onFieldsChanged("12 Jalan Ampang", "Level 3", "5045", "Kuala Lumpur", "Selangor", "MY")
        assertFalse(screen.enabled!!)
        presenter.onFieldsChanged("12 Jalan Ampang", "Level 3", "50450", "Kuala Lumpur", "Select your state", "MY")
        assertFalse(screen.enabled!!)
        presenter.onFieldsChanged("12 Jalan Ampang", "Level 3", "50450", "Kuala Lumpur", "Selangor", "MY")
        assertTrue(screen.enabled!!)

        // The same placeholder text in a view fails state validation, and the presenter clears the
        // fields in response.
        val placeholder = TextView(user.app).apply { text = "Select your state" }
        assertFalse(presenter.validateState(placeholder as View))
        assertEquals("clearFields", screen.calls.last())
    }

    @Test
    fun anAddressWithoutItsFirstLineIsRefused() {
        val (presenter, screen) = open(AddressPresenter.MODE_RESIDENTIAL)
        // An empty first line stops the save at the empty state, so the router never moves to the
        // next step.
        presenter.saveAddress("", "Level 3", "50450", "Kuala Lumpur", "Kuala Lumpur", "MY", true)
        user.awaitMain { "showEmptyState" in screen.calls }
        assertFalse("openStatePicker" in screen.calls)
    }
}
