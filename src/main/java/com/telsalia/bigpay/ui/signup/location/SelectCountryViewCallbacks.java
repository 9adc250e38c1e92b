/*
 * Calls the country-selection presenter makes on its view: the list to show and whether loading is
 * in progress.
 */
package com.telsalia.bigpay.ui.signup.location;

import com.telsalia.bigpay.model.network.models.Country;

import java.util.List;

import mvp.ViewCallbacks;

public interface SelectCountryViewCallbacks extends ViewCallbacks {

  void showCountries(List<? extends Country> countries);

  void showProgress(boolean show);
}
