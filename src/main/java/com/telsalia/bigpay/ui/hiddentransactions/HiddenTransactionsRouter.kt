/*
 * Navigation contract for hidden transactions, adding a way to open passcode entry.
 */
package com.telsalia.bigpay.ui.hiddentransactions

import mvp.BaseRouter

interface HiddenTransactionsRouter : BaseRouter {

    fun openPasscode()
}
