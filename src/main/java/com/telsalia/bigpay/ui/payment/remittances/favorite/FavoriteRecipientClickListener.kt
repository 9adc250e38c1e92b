package com.telsalia.bigpay.ui.payment.remittances.favorite

import sn.Recipient

/** What a row of the saved recipients list was tapped for. */
interface FavoriteRecipientClickListener {
    fun onEdit(recipient: Recipient)
    fun onRemove(recipient: Recipient)
    fun onSelect(recipient: Recipient)
}
