/*
 * Lets the presenter close the locked transaction screen through navigateBack.
 */
package com.telsalia.bigpay.ui.main.transactiondetail.lockedtranaction

import mvp.BaseRouter

interface LockedTransactionDetailsRouter : BaseRouter {
    fun navigateBack()
}
