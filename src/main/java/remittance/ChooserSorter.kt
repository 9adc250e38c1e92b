package remittance

import sn.ChooserItem
import java.io.Serializable

/** The order a chooser shows its items in; it travels to the chooser screen with its start intent. */
interface ChooserSorter : Serializable {
    fun getComparator(): Comparator<ChooserItem>
}
