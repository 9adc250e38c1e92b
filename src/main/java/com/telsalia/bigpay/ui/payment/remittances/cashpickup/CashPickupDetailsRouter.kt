/*
 * Navigation out of the cash pickup details screen: pickup regions, branch list, a generic
 * chooser, ID type and pickup info, recipient input, home and back.
 */
package com.telsalia.bigpay.ui.payment.remittances.cashpickup

import sn.ChooserItem
import sn.PaymentData
import mvp.BaseRouter
import remittance.ChooserDataType as CashPickupInfo

interface CashPickupDetailsRouter : BaseRouter {
    fun navigateToPickupRegions()
    fun navigateToRecipientInput(paymentData: PaymentData)
    /**
     * `CashPickupInfo` is an import alias for `ChooserDataType`.
     */
    fun navigateToPickupInfo(pickupInfo: CashPickupInfo)
    fun navigateToBranchList()
    fun navigateBack()
    fun navigateToHome()
    fun navigateToChooser(item: ChooserItem)
    fun navigateToIdTypeInfo()
}
