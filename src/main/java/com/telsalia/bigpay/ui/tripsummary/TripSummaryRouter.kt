/*
 * Lets the trip summary presenter close its screen.
 */
package com.telsalia.bigpay.ui.tripsummary

import mvp.BaseRouter

interface TripSummaryRouter : BaseRouter {
  fun finish()
}
