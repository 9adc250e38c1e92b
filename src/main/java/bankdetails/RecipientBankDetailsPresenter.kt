package bankdetails

import com.telsalia.bigpay.ui.payment.remittances.recipientbankdetails.RecipientBankDetailsRouter
import com.telsalia.bigpay.ui.payment.remittances.recipientbankdetails.RecipientBankDetailsViewCallback
import core.BankDetails
import mvp.BasePresenter
import sn.LocalCountry
import javax.inject.Inject

/** The recipient bank details step: the form's details, in the transfer's currency, go on to the recipient form. */
class RecipientBankDetailsPresenter @Inject constructor() :
    BasePresenter<RecipientBankDetailsViewCallback, RecipientBankDetailsRouter>() {

    private var targetCountry: LocalCountry? = null
    private var currency = ""

    fun setTargetCountry(country: LocalCountry?) {
        targetCountry = country
    }

    fun setTransferCurrency(currency: String) {
        this.currency = currency
    }

    /** Next: the entered details go on (an incomplete form starts over). */
    fun submitBankDetails(details: BankDetails) {
        if (details.accountNumber.isEmpty()) {
            view?.resetBankDetails()
            return
        }
        router?.navigateToRecipientDetails(details.copy(currencyCode = currency.ifEmpty { details.currencyCode ?: targetCountry?.currency }))
    }
}
