package com.telsalia.bigpay.ui.payment.remittances.cashpickup

import com.telsalia.bigpay.ui.errorhandling.NetworkView
import sn.InternationalTransferData
import sn.Recipient

interface CashPickupDetailsViewCallback : NetworkView {
    fun showMessage(message: String?);
    /**
     * The view supplies the transfer data and the OTP and locked-transaction flags on request.
     */
    fun getTransferData(): InternationalTransferData;
    fun showSummary()
    fun isWithOtpCode(): Boolean
    fun showRecipient(recipient: Recipient)
    fun showBankName(bankName: String?)
    fun isLockedTransaction(): Boolean
   fun setSubmitEnabled(isEnabled: Boolean)
    override fun showProgress()
   fun showPickupDetails(
            firstName: String,
            lastName: String,
            pickupMethod: String,
            pickupLocation: String,
            pickupCategory: String,
            passport: String,
            nationality: String)
   fun showPickupCode(message: String?)
    /**
     * Form validity and agreement are two separate checks; both are read from the view.
     */
    fun isFormValid(): Boolean
    fun isAgreed(): Boolean
}
