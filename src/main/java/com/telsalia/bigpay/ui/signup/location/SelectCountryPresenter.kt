package com.telsalia.bigpay.ui.signup.location

import com.telsalia.bigpay.model.network.models.Country
import mvp.BasePresenter
import mvp.BaseRouter
import java.util.Locale
import javax.inject.Inject

/**
 * The country picker: every country the platform knows, by its English name, in alphabetical
 * order. Choosing the server's region ([flow] SERVER_SELECT_FLOW) offers them all too: a country
 * other than the regions the app runs in is told so (the unsupported-location screen).
 */
class SelectCountryPresenter @Inject constructor() : BasePresenter<SelectCountryViewCallbacks, BaseRouter>() {

    /** The picker's flow (SelectCountryActivity.Flow): SERVER_SELECT_FLOW, LOGIN_FLOW, SIGNUP_FLOW or CHANGE_NUMBER_FLOW. */
    private var flow: String = SIGNUP_FLOW

    /** The flow is set after the screen attached, so the list is shown for it then. */
    fun setFlow(flow: Enum<*>) {
        this.flow = flow.name
        val screen = view ?: return
        screen.showProgress(true)
        screen.showCountries(countries())
        screen.showProgress(false)
    }

    fun countries(): List<Country> {
        return Locale.getISOCountries().map { Country(it, Locale("", it).getDisplayCountry(Locale.ENGLISH)) }
            .filter { it.countryName.isNotBlank() }
            .sortedBy { it.countryName.lowercase(Locale.ENGLISH) }
    }

    private companion object {
        const val SIGNUP_FLOW = "SIGNUP_FLOW"
    }
}
