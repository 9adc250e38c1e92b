package remittance

import sn.ChooserItem

/** The bank chooser's listener: a bank's header was tapped (by its index), or a bank was picked. */
interface BankItemListener {
    fun onHeaderClicked(bankId: Int)
    fun onBankClicked(item: ChooserItem)
}
