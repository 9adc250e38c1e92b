/*
 * Extends the shared search popup view calls with one that hands back the list of chosen
 * countries.
 */
package com.telsalia.bigpay.ui.popup.country

import com.telsalia.bigpay.ui.popup.BaseSearchPopupViewCallbacks
import java.util.ArrayList
import com.telsalia.bigpay.model.network.models.Country

interface CountrySearchPopupViewCallbacks : BaseSearchPopupViewCallbacks {
    fun onCountriesSelected(countries: ArrayList<Country>)
}
