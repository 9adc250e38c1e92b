/*
 * Declares the navigation calls that can be made on the favorites screen;
 * FavoriteRecipientsActivity implements each by starting a recipient, new-recipient, transfer,
 * edit or full-list screen.
 */
package com.telsalia.bigpay.ui.payment.remittances.favorite

import sn.Recipient
import mvp.BaseRouter

interface FavoriteRecipientsRouter : BaseRouter {

    fun openFullRecipientList()

    fun openRecipientDetails(recipient: Recipient, index: Int, count: Int, canUpdateRecipient: Boolean)

    fun openNewRecipientFlow(index: Int, count: Int, canUpdateRecipient: Boolean)

    fun openRecipientForTransfer(index: Int, count: Int, canUpdateRecipient: Boolean)

    fun editRecipient(recipient: Recipient)
}
