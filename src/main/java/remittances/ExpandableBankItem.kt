package remittances

import sn.ChooserItem

/** A bank in an expandable bank list: its [item] and whether its details row is open. */
data class ExpandableBankItem(val item: ChooserItem, val expanded: Boolean)
