/*
 * Declares what a bill-details screen offers on top of ViewCallbacks: setters and toggles for its
 * widgets, calls that show other screens or states, and read-only inputs and checkbox states that
 * callers read back from it.
 */
package com.telsalia.bigpay.ui.payment.bills.details

import java.math.BigDecimal

import kn.AccountType

import mvp.ViewCallbacks

interface BillsDetailsViewCallbacks : ViewCallbacks {

    fun showProgress()

    fun setCompanyTo(draweeImageUrl: String)

    fun setTotalAmount(totalAmount: BigDecimal)

    fun setNextButtonAvailability(isEnabled: Boolean)

    /**
     * These entered values are nullable, so a caller reading them must handle an absent entry.
     */
    val phoneNumber: String?

    val accountNumber: String?

    val userDescription: String?

    fun showAccountNumberInput()

    fun showAccountNumberError()

    fun setReminderDetails(message: String)

    fun setReminderCheckboxEnabled(isEnabled: Boolean)

    fun showReviewScreen()

    fun showReminderScreen()

    fun setSaveBillEnabled(isEnabled: Boolean)

    fun setSaveBillCheck(isChecked: Boolean)

    fun setAddReminderChecked(isChecked: Boolean)

    fun showConfirmation()

    fun clearInputs()

    val amountViewID: Int

    fun showInvalidInput()

    val specialElecNumber: String?

    fun showPaymentError()

    fun getIsSaveChecked(): Boolean

    fun getIsAddReminderChecked(): Boolean

    fun setAccountNumberType(accountType: AccountType, isKeyboardNumericOnly: Boolean)

    fun goBack()

    fun showSuccessMessage()

    fun resetForm()

    fun isValid(): Boolean
}
