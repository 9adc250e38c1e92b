/*
 * Screen changes the P2P presenter can ask of its host: showing the pay, passcode, in-progress and
 * success fragments, finishing progress with a result, and showing or hiding status banners and
 * dialogs. P2PActivity implements each by replacing its single content container.
 */
package com.telsalia.bigpay.ui.payment.p2p

import com.telsalia.bigpay.ui.errorhandling.NetworkView
import navigation.LinkSuccessResult
import p2pflow.P2PDetails

interface P2PViewCallbacks : NetworkView {
    fun showPayFragment(details: P2PDetails.PaymentDetails, animated: Boolean)
    fun showPasscodeFragment(details: P2PDetails.PasscodeDetails)
    fun showSuccessFragment(details: P2PDetails.SuccessDetails)
    fun showPaymentProgress(success: Boolean)
    fun showSuccessWithBill(details: P2PDetails.SuccessDetails)
    fun showStatusBanner(status: LinkSuccessResult)
    fun showStatusDialog(status: LinkSuccessResult)
    fun hideStatusBanner()
    fun hideStatusDialog()
    fun showPaymentInProgress(details: P2PDetails.InProgressDetails)
}
