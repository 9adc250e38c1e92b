/*
 * Lists the display updates the favorites screen supports on top of NetworkView, which
 * FavoriteRecipientsActivity implements through its adapter, header and new-transfer views,
 * dialogs, and shared loading, error and empty states.
 */
package com.telsalia.bigpay.ui.payment.remittances.favorite

import com.telsalia.bigpay.ui.errorhandling.NetworkView
import sn.Recipient

interface FavoriteRecipientsViewCallbacks : NetworkView {
    fun showRecipients(recipients: List<Recipient>)

    fun showHelp()

    fun showLoading()

    fun showError()

    fun clearRecipients()

    fun showWrongCurrencyAlert()

    fun setupHeader()

    fun removeRecipientAt(position: Int)

    fun hideNewTransferSection()

    fun showEmptyState()

    fun showFullListAlert(recipientCount: Int)
}
