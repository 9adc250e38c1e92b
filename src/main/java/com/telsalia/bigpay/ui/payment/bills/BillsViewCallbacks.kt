/*
 * Screen-side operations the bills presenter calls during bill payment. They cover loading,
 * message and error feedback; lists of bill companies and saved bills; and a company's or saved
 * bill's detail, each with an optional reminder. The payment itself runs through preview, method,
 * confirm, result and transaction-status stages.
 */
package com.telsalia.bigpay.ui.payment.bills

import billdetails.BillDetailsContract
import billing.BillCompany
import billing.PayBillDetails
import billing.PayBillResponse
import billing.Reminder
import billing.SavedCompany
import com.telsalia.bigpay.model.network.interceptor.ErrorCode
import com.telsalia.bigpay.model.network.response.Transaction
import com.telsalia.bigpay.ui.errorhandling.NetworkView
import com.telsalia.bigpay.util.analytics.BillSource

interface BillsViewCallbacks : NetworkView {

    fun showLoading()

    fun hideLoading()

    fun showMessage(message: String?)

    fun showError(error: Throwable)

    fun showCompanies(companies: ArrayList<BillCompany>, isSavedFlow: Boolean)

    fun showCompanyDetail(selectedCompany: BillCompany, reminder: Reminder?)

    fun showBillDetail(selectedCompany: SavedCompany, reminder: Reminder?)

    fun showSelectedAccount(reminder: Reminder?)

    fun showBills(companies: ArrayList<SavedCompany>)

    /**
     * isEditable is passed along with the payment details and response, and the view decides what
     * it changes in the preview.
     */
    fun showPaymentPreview(billSource: BillSource, payBillDetails: PayBillDetails, payBillResponse: PayBillResponse, isEditable: Boolean)

    fun showPaymentMethod(receiptData: PayBillResponse)

    fun showBillStatus(billDetails: PayBillDetails, canPay: Boolean)

    fun showPaymentConfirm(billSource: BillSource, payBillDetails: PayBillDetails)

    fun showPaymentResult(billSource: BillSource, payBillDetails: PayBillDetails, payBillResponse: PayBillResponse)

    /**
     * errorCode is nullable, while the transaction status is always required.
     */
    fun showTransactionStatus(data: PayBillDetails, errorCode: ErrorCode?, status: Transaction.Status)

    /**
     * Takes an input error type from the bill details presenter contract, not the Throwable that
     * showError receives.
     */
    fun showBillDetailsError(error: BillDetailsContract.Presenter.InputError)
}
