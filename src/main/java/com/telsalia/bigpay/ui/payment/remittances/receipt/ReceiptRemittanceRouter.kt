/*
 * Declares the one navigation the remittance receipt screen needs: to transfer info for a country.
 */
package com.telsalia.bigpay.ui.payment.remittances.receipt

import sn.LocalCountry
import mvp.BaseRouter

interface ReceiptRemittanceRouter : BaseRouter {

    /**
     * Both flags default to false.
     */
    fun navigateToTransferInfo(country: LocalCountry,
                               resetUpfrontFixedRateState: Boolean = false,
                               route: Boolean = false)
}
