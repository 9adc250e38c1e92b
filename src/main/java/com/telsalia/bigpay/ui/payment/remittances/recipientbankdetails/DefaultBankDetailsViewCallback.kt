/*
 * Lets a presenter drive the default bank details form on top of NetworkView. It shows errors and
 * chooser options and gates the next button.
 */
package com.telsalia.bigpay.ui.payment.remittances.recipientbankdetails

import com.telsalia.bigpay.ui.errorhandling.NetworkView
import sn.ChooserItem

interface DefaultBankDetailsViewCallback : NetworkView {

    fun setBankAccountLabel(bankAccountDetailsLabel: Int)

    /**
     * dataType is nullable, so a selection can arrive without a type.
     */
    fun showSelectedOption(dataType: Int?, selectedOption: Int)

    fun showFieldError(error: String)

    fun showDropdownOptions(chooserItems: List<ChooserItem>, enableNextButton: Boolean)

    fun setNextButtonEnabled(enable: Boolean)
}
