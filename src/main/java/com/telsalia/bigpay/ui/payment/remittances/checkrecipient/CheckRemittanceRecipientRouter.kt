package com.telsalia.bigpay.ui.payment.remittances.checkrecipient

import mvp.BaseRouter

/**
 * Navigation the recipient check presenter can request from the popup.
 */
interface CheckRemittanceRecipientRouter : BaseRouter {
    fun openActiveCardMain()
}
