package dropdown

import remittance.ChooserSorter
import sn.ChooserItem

/** A pick list's order given by a [comparator]; the chooser screen reads it as its [ChooserSorter]. */
interface DropdownSorter : ChooserSorter {
    fun comparator(): Comparator<ChooserItem>

    override fun getComparator(): Comparator<ChooserItem> = comparator()
}
