package recipientform

import sn.ChooserItem

/** A bank as the bank field's suggestions list it; [isManualSearch] marks the "search all banks" row. */
data class BankViewModel(val bank: ChooserItem, val isManualSearch: Boolean) {
    override fun toString(): String = bank.name
}
