package com.telsalia.bigpay.ui.payment.remittances.cashpickup

/** The region list is a plain pick list: the same rows as the other choosers. */
typealias CashPickupRegionAdapter = com.telsalia.bigpay.ui.payment.remittances.recipientdetails.DataChoosingAdapter
