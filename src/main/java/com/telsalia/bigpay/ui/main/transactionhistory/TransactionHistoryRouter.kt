/*
 * Lists the navigation requests a transaction history view can make of its router. These are
 * opening a transaction or an activity entry, a filter, locked remittance details, a country item
 * or a trip, and going back.
 */
package com.telsalia.bigpay.ui.main.transactionhistory

import com.telsalia.bigpay.model.network.models.recentactivity.LockedRemittanceTransactionItem
import com.telsalia.bigpay.model.network.response.Transaction
import com.telsalia.bigpay.model.network.response.TransactionActivity
import sn.Recipient as Catalog
import sn.LocalCountry
import mvp.BaseRouter

interface TransactionHistoryRouter : BaseRouter {
    fun openFlutterTransaction(activity: TransactionActivity, isZakat: Boolean)
    fun openFilter(catalog: Catalog)
    fun goBack()
    /**
     * The two boolean flags are passed through for the destination to read.
     */
    fun openTransaction(transaction: Transaction, homePageFlow: Boolean, hiddenTransactionFlow: Boolean)
    fun showLockedRemittance(lockedRemittanceTransactionItem: LockedRemittanceTransactionItem, catalog: Catalog, displayDeclined: Boolean)
    fun showItem(country: LocalCountry, catalog: Catalog)
    fun openTrip(timeStamp: java.util.Date, endTripParams: com.telsalia.bigpay.model.network.models.recentactivity.EndTripParams)
}
