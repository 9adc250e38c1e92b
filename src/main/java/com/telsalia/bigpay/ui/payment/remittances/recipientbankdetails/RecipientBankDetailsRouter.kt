/*
 * Navigation contract that moves on from bank details with the entered BankDetails.
 */
package com.telsalia.bigpay.ui.payment.remittances.recipientbankdetails

import core.BankDetails
import mvp.BaseRouter

interface RecipientBankDetailsRouter : BaseRouter {

  fun navigateToRecipientDetails(bankDetails: BankDetails)
}
