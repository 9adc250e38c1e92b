/*
 * Declares the screen's navigation exits: recipient details, employment, top-up for an amount, and
 * the remittance failure screen. ContributionDetailsActivity supplies each one by starting the
 * matching activity.
 */
package com.telsalia.bigpay.ui.contributions.details

import com.telsalia.bigpay.model.network.interceptor.ErrorResponse
import ln.ContributionRecipient
import sn.LocalCountry
import sn.PaymentData
import mvp.BaseRouter

interface ContributionDetailsRouter : BaseRouter {
    fun navigateToRecipientDetails(country: LocalCountry, recipient: ContributionRecipient, paymentData: PaymentData)
    fun navigateToEmployment()
    fun navigateToTopUp(amount: Double)
    fun showRemittanceFailure(error: ErrorResponse?)
}
