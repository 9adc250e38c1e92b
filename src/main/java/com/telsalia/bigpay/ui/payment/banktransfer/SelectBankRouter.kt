/*
 * Navigation the bank-selection presenter can ask of its screen: hand back a chosen bank, or
 * close.
 */
package com.telsalia.bigpay.ui.payment.banktransfer

import com.telsalia.bigpay.model.network.request.TopUpSaveBank
import mvp.BaseRouter

interface SelectBankRouter : BaseRouter {

    fun returnSelectedBank(bank: TopUpSaveBank)

    fun dismiss()

}
