/*
 * View contract that lets the presenter show or hide the hidden transactions list.
 */
package com.telsalia.bigpay.ui.hiddentransactions

import mvp.ViewCallbacks

interface HiddenTransactionsViewCallbacks : ViewCallbacks {

    fun showHiddenTransactions()
    fun hideHiddenTransactions()
}
