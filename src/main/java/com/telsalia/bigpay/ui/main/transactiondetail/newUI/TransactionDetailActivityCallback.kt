/*
 * Relays confirm-dialog clicks: both buttons dismiss the dialog through the listener, and only the
 * positive one then notifies the activity's presenter.
 */
package com.telsalia.bigpay.ui.main.transactiondetail.newUI

import vr.ConfirmDialogHelper
import vr.MainDestinations

internal class TransactionDetailActivityCallback
(private val listener : MainDestinations,private val activity : TransactionDetailActivity) : ConfirmDialogHelper.Listener {


    override fun onPositiveClick() {
        listener.dismissDialog()
        activity.presenter.onDialogConfirmed()
    }

    override fun onNegativeClick() = listener.dismissDialog()

}
