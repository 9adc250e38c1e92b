/*
 * Calls the trip summary presenter makes to fill the header, total and background image.
 */
package com.telsalia.bigpay.ui.tripsummary

import imaging.ImageUrl
import mvp.ViewCallbacks
import java.math.BigDecimal

interface TripSummaryView : ViewCallbacks {
  fun showCountryName(countryName: String)
  fun showTotalSpent(currency: String, amount: BigDecimal)
  fun loadTopBackground(imageUrl: ImageUrl)
}
