/*
 * Navigation for the CNY result screen: going back, or opening details for a TransactionDetails.
 */
package com.telsalia.bigpay.ui.payment.p2p.result.angpaoresultscreen

import com.telsalia.bigpay.model.network.response.TransactionDetails
import mvp.BaseRouter

interface CnyResultRouter : BaseRouter {

    fun navigateBack()

    fun navigateToDetails(transactionDetails: TransactionDetails)
}
