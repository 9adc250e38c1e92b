/*
 * Display calls made on the locked transaction details screen. The nullable show* methods take
 * single transaction fields. Paired category and logo calls pick domestic or international
 * styling, and the confirmation calls ask the user before hiding or unhiding.
 */
package com.telsalia.bigpay.ui.main.transactiondetail.lockedtranaction

import com.telsalia.bigpay.model.network.models.recentactivity.LockedTransactionStatus
import com.telsalia.bigpay.ui.errorhandling.NetworkView
import java.math.BigDecimal

interface LockedTransactionDetailsView : NetworkView {

    fun showAmount(remittanceType: String?, amount: BigDecimal?)

    fun showAccountNumber(accountNumber: String?)

    fun showRecipientName(recipientName: String?)

    fun showBankName(bankName: String?)

    fun showDate(date: Long?)

    fun showDomesticCategory()

    fun showInternationalCategory()

    fun showInterLogo()

    fun showLocalTransferLogo()

    fun showStatus(status: LockedTransactionStatus?)

    /**
     * Either button call alone sets both buttons.
     */
    fun showHideButton(toShow: Boolean)

    fun showUnhideButton(toShow: Boolean)

    fun showHideConfirmation()

    fun showUnhideConfirmation()
}
