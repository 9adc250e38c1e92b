package bankdetails

import core.BankDetails
import remittance.ChooserDataType
import sn.ChooserItem

/** A country's bank details form on the recipient bank details screen. */
interface BankDetailsView {

    /** The form's name for the analytics. */
    val screenName: String

    /** What the form holds now. */
    val bankDetails: BankDetails

    /** Empties the form. */
    fun resetBankDetails()

    /** An entry picked in a chooser the form opened. */
    fun selectItem(type: ChooserDataType, item: ChooserItem)

    /** Told whether the form is complete, each time that changes. */
    fun setOnNextButtonEnabledListener(listener: (Boolean) -> Unit)
}
