package com.telsalia.bigpay.ui.payment.bills

import billing.Bill
import billing.BillAccount
import billing.BillCompany
import billing.BillPayment
import billing.PaymentMethod
import com.telsalia.bigpay.model.network.interceptor.ErrorCode
import com.telsalia.bigpay.model.network.response.Transaction
import com.telsalia.bigpay.ui.errorhandling.NetworkView
import helpers.PaymentInfo
import vouchers.VoucherData

/**
 * View interface for Bills.
 */
interface BillsViewCallbacks : NetworkView {

    /**
     * Show a loading indicator.
     */
    fun showLoading()

    /**
     * Hide a loading indicator.
     */
    fun hideLoading()

    /**
     * Show a message.
     */
    fun showMessage(message: String)

    /**
     * Show an error.
     */
    fun showError(throwable: Throwable)

    /**
     * Show the companies.
     */
    fun showCompanies(companies: ArrayList<BillCompany>,
                      isServerErrorInForm: Boolean)

    /**
     * Show the bill details for a company.
     */
    fun showCompanyDetail(
        company: BillCompany, defaultAccount: BillAccount?
    )

    /**
     * Show bill details for an account.
     */
    fun showBillDetail(
        bill: Bill, account: BillAccount
    )

    fun showSelectedAccount(account: BillAccount)

    /**
     * Takes ArrayList, like showCompanies, so callers must pass that concrete type rather than any
     * List.
     */
    fun showBills(bills: ArrayList<Bill>)

    fun showPaymentPreview(paymentInfo: PaymentInfo, billPayment: BillPayment,
                           paymentMethod: PaymentMethod, isVoucherAvailable: Boolean)

    fun showPaymentMethod(paymentMethod: PaymentMethod)

    /**
     * The outcome here is a plain Boolean, unlike the Transaction.Status passed to
     * showTransactionStatus.
     */
    fun showBillStatus(billPayment: BillPayment, paymentStatus: Boolean)

    fun showPaymentConfirm(paymentInfo: PaymentInfo,
                           billPayment: BillPayment)


    fun showVoucherOptions(voucherOptions: VoucherData.Available.VoucherOptions)

    /**
     * Unlike showPaymentConfirm, this also receives the PaymentMethod used.
     */
    fun showPaymentResult(paymentInfo: PaymentInfo, billPayment: BillPayment,
                          paymentMethod: PaymentMethod)
    /**
     * errorCode may be null, so a status can arrive without any error code.
     */
    fun showTransactionStatus(billPayment: BillPayment, errorCode: ErrorCode?,
                              status: Transaction.Status)
}
