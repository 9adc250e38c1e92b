/*
 * Display calls for the CNY result screen: an error text, a named transfer with its amount, an
 * amount alone, or a HomeTransactionsDaoImpl result.
 */
package com.telsalia.bigpay.ui.payment.p2p.result.angpaoresultscreen

import com.telsalia.bigpay.model.network.response.Transaction as HomeTransactionsDaoImpl
import mvp.ViewCallbacks
import java.math.BigDecimal

interface CnyResultViewCallbacks : ViewCallbacks {

    fun showError(error: String)

    fun showTransfer(name: String, amount: BigDecimal)

    fun showAmount(amount: BigDecimal)

    fun showResult(result: HomeTransactionsDaoImpl)
}
