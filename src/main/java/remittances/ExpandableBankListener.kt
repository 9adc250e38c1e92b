package remittances

import sn.ChooserItem

/** Told when a bank's header is tapped (by its index in the list) and when a bank is picked. */
interface ExpandableBankListener {
    fun onBankIndexSelected(index: Int)
    fun onBankClicked(item: ChooserItem)
}
