package presenters

import android.view.View
import android.widget.TextView
import account.ProfileManager
import api.ApiExecutor
import api.ProfileApi
import com.telsalia.bigpay.model.network.request.CardOrderAddress
import com.telsalia.bigpay.ui.cardorder.info.AddressRouter
import com.telsalia.bigpay.ui.cardorder.info.AddressViewCallbacks
import config.CurrencyConfig
import mvp.BasePresenter
import profile.ProfileData
import utils.ValueFormatter
import javax.inject.Inject

/**
 * The address form ([com.telsalia.bigpay.ui.cardorder.info.AddressActivity]). Its screen mode
 * decides what a valid address does:
 * - 2, sign-up: saves the residential address; "send the card here" ships the card there too and
 *   goes on to the name on the card, "elsewhere" opens the form again for the shipping address;
 * - 0, shipping address: saves where the card is sent, then the name on the card;
 * - 1, edit: after the passcode, saves the residential address and reports it; opened for a
 *   result (skip the "updated" dialog), it only hands the address back, unsaved;
 * - 3, edit with a one-time code: the same after the code is checked.
 * The region's states fill the state picker; a full postcode fills city and state.
 */
class AddressPresenter @Inject constructor(
    private val api: ProfileApi,
    private val executor: ApiExecutor,
    private val profileManager: ProfileManager,
) : BasePresenter<AddressViewCallbacks, AddressRouter>() {

    private var screenMode = MODE_RESIDENTIAL
    private var skipPrepopulate = false
    private var loaded = false

    private var states: List<String> = emptyList()
    private var selectedCity: String? = null
    private var selectedStateName: String? = null

    /** The edited address waiting for the passcode or one-time code before it is saved. */
    private var pendingAddress: Map<String, String>? = null
    private var otpRequested = false

    private val region: String get() = CurrencyConfig.country()

    fun setScreenMode(mode: Int) {
        screenMode = mode
    }

    fun currentScreenMode(): Int = screenMode

    fun setSkipPrepopulate(skip: Boolean) {
        skipPrepopulate = skip
    }

    /** A city restored from before the screen was re-created; shown once the form is ready. */
    fun setSelectedCity(city: String?) {
        selectedCity = city
    }

    /** A state restored from before the screen was re-created; selected once the states are loaded. */
    fun setSelectedStateName(stateName: String?) {
        selectedStateName = stateName
    }

    /** The screen is also the form's router. The form is set up on the first attach only. */
    override fun attachView(view: AddressViewCallbacks) {
        super.attachView(view)
        if (view is AddressRouter) attachRouter(view)
        if (loaded) return
        loaded = true
        // Singapore addresses have no city and no state; its own button saves without the yes/no choice.
        val hasCity = region != SINGAPORE
        view.setLoading(hasCity)
        view.setSubmitEnabled(region != SINGAPORE)
        view.setRefreshing(false)
        ValueFormatter.formatCountry(region).takeIf { it.isNotEmpty() }?.let { view.showAddressError(it) }
        if (hasCity) selectedCity?.let { view.showPostcodeError(it) }
        if (screenMode == MODE_SHIPPING) view.showDialog()
        loadStates()
        if (!skipPrepopulate) loadProfile()
    }

    fun resume(view: AddressViewCallbacks) = attachView(view)

    /** Nothing is shown on the form while it is in the background; [resume] takes it back. */
    fun pause(view: AddressViewCallbacks) {
        view.showProgress(false)
        detachView(view)
    }

    private fun loadStates() {
        executor.enqueue(api.getStates()) { result ->
            result.onSuccess { loadedStates ->
                states = loadedStates
                view?.setEditable(loadedStates.isNotEmpty())
                if (loadedStates.isNotEmpty()) view?.showSuggestions(loadedStates, loadedStates.indexOf(selectedStateName))
            }.onFailure { view?.showEmptyState() }
        }
    }

    private fun loadProfile() {
        view?.showProgress(true)
        executor.enqueue(api.getProfile()) { result ->
            view?.showProgress(false)
            result.onSuccess { profile ->
                profileManager.setProfileData(profile)
                // Before a shipping address is saved the profile has no country for it: the form keeps the region's.
                if (screenMode != MODE_SHIPPING || profile.countryCode != null)
                    view?.showAddressItem(profile, if (screenMode == MODE_SHIPPING) FLOW_SHIPPING else FLOW_HOME)
                selectState(if (screenMode == MODE_SHIPPING) profile.state else profile.homeState)
            }.onFailure { view?.showEmptyState() }
        }
    }

    private fun selectState(stateName: String?) {
        if (stateName.isNullOrEmpty()) return
        selectedStateName = stateName
        if (states.isEmpty()) return
        view?.showSuggestions(states, states.indexOf(stateName))
    }

    /** Looks up a full postcode: its city and state fill the form; an unknown one clears both. */
    fun lookupPostcode(postcode: String) {
        executor.enqueue(api.lookupPostcode(postcode)) { result ->
            result.onSuccess { area ->
                if (region != SINGAPORE) view?.showPostcodeError(area.city)
                selectState(area.state)
            }.onFailure { view?.hideKeyboard() }
        }
    }

    /**
     * Any edit: the buttons are enabled once every required field is filled ([city] and [state]
     * only where the region has them). The arguments come in the form's order.
     */
    fun onFieldsChanged(addressLine1: String, addressLine2: String, postcode: String, city: String, state: String, country: String) {
        val filled = addressLine1.isNotBlank() && addressLine2.isNotBlank() &&
            postcode.length == CurrencyConfig.current().postcode().length() &&
            (region == SINGAPORE || city.isNotBlank()) && isState(state) && country.isNotBlank()
        view?.setRefreshing(filled)
    }

    private fun isState(name: String?): Boolean = states.isEmpty() || name in states

    /** A state must be picked where the region has states; the picker is marked when none is. */
    fun validateState(selectedView: View?): Boolean {
        val valid = isState((selectedView as? TextView)?.text?.toString())
        if (!valid) view?.clearFields()
        return valid
    }

    fun onNextClicked() {
        view?.showSuccess()
    }

    /**
     * Sign-up: saves the residential address. With [sameShipping] the card is sent there too and
     * the sign-up goes on; otherwise the shipping address is asked next.
     */
    fun saveAddress(addressLine1: String, addressLine2: String, postcode: String, city: String, state: String,
                    country: String, sameShipping: Boolean) {
        val body = address(addressLine1, addressLine2, postcode, city, state, country) + ("sameShippingAddress" to sameShipping.toString())
        send(api.updateHomeAddress(body)) {
            if (sameShipping) router?.openStatePicker() else router?.openAddressSearch()
        }
    }

    /** The valid form of the shipping and edit modes (see the class comment). */
    fun submitAddress(addressLine1: String, addressLine2: String, postcode: String, city: String, state: String, country: String) {
        val address = address(addressLine1, addressLine2, postcode, city, state, country)
        when (screenMode) {
            MODE_SHIPPING -> send(api.updateShippingAddress(address)) { router?.openStatePicker() }
            MODE_EDIT -> {
                pendingAddress = address
                router?.closeAddressScreen()
            }
            MODE_EDIT_WITH_CODE -> {
                if (otpRequested) {
                    otpRequested = false
                    saveEdited(address)
                } else {
                    otpRequested = true
                    router?.openCountryPicker()
                }
            }
            else -> saveAddress(addressLine1, addressLine2, postcode, city, state, country, true)
        }
    }

    /** The passcode was entered: the edited address is handed back or saved. */
    fun onPasscodeConfirmed() {
        val address = pendingAddress ?: return
        pendingAddress = null
        if (skipPrepopulate) {
            router?.submitAddress(CardOrderAddress(address.getValue("addressLine1"), address.getValue("addressLine2"),
                address.getValue("postcode"), address.getValue("city"), address.getValue("state"), address.getValue("country")))
        } else {
            saveEdited(address)
        }
    }

    /** The one-time code could not be checked: nothing is saved and the user is told. */
    fun onOtpCheckFailed() {
        otpRequested = false
        view?.showEmptyState()
    }

    private fun saveEdited(address: Map<String, String>) = send(api.updateHomeAddress(address)) { profile ->
        view?.showCityError(format(profile))
    }

    private fun send(call: retrofit2.Call<ProfileData>, onSaved: (ProfileData) -> Unit) {
        view?.showProgress(true)
        executor.enqueue(call) { result ->
            view?.showProgress(false)
            result.onSuccess { profile ->
                profileManager.setProfileData(profile)
                onSaved(profile)
            }.onFailure { view?.showEmptyState() }
        }
    }

    private fun address(addressLine1: String, addressLine2: String, postcode: String, city: String, state: String, country: String) =
        mapOf("addressLine1" to addressLine1, "addressLine2" to addressLine2, "postcode" to postcode,
            "city" to city, "state" to state.trim(), "country" to country)

    /** The residential address on one line, as the edit screens report it. */
    private fun format(profile: ProfileData): String =
        listOf(profile.homeAddressLine1, profile.homeAddressLine2, profile.homePostcode, profile.homeCity, profile.homeState,
            ValueFormatter.formatCountry(profile.homeCountry))
            .filterNot { it.isNullOrBlank() }.joinToString(", ")

    companion object {
        const val MODE_SHIPPING = 0
        const val MODE_EDIT = 1
        const val MODE_RESIDENTIAL = 2
        const val MODE_EDIT_WITH_CODE = 3

        /** [AddressViewCallbacks.showAddressItem] flows: 1 the shipping fields, 2 the residential ones. */
        const val FLOW_SHIPPING = 1
        const val FLOW_HOME = 2

        private const val SINGAPORE = "SG"
    }
}
