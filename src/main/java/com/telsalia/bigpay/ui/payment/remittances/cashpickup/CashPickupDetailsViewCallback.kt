/*
 * The cash pickup details screen both receives display calls and answers queries about its own
 * state, namely transfer data, OTP flag, lock flag, form validity and agreement, so its caller
 * reads inputs from it as well as pushing output to it.
 */
package com.telsalia.bigpay.ui.payment.remittances.cashpickup

import com.telsalia.bigpay.ui.errorhandling.NetworkView
import sn.InternationalTransferData
import sn.Recipient

interface CashPickupDetailsViewCallback : NetworkView {
    fun getTransferData(): InternationalTransferData;
    fun showSummary()
    fun isWithOtpCode(): Boolean
    fun showRecipient(recipient: Recipient)
   fun setSubmitEnabled(isEnabled: Boolean)
    override fun showProgress()
    fun isFormValid(): Boolean
    fun isAgreed(): Boolean
    fun showBankName(email: String)
    fun showMessage(lastName: String)
    fun showPickupCode(firstName: String)
    /**
     * The seven values are positional and each may be null, so implementers must keep the same
     * order as callers.
     */
    fun showPickupDetails(s1: String?, s2: String?, s3: String?, s4: String?, s5: String?, s6: String?, s7: String?)
    val isLockedTransaction: Boolean
}
