package dropdown

import remittance.ChooserDataType
import repository.DropdownsRepository
import sn.ChooserItem
import java.util.concurrent.ConcurrentHashMap
import javax.inject.Inject
import javax.inject.Singleton

/**
 * The remittance pick lists as a form reads them while it is built: the entries of each list
 * fetched so far ([load]); a list not fetched yet has none.
 */
@Singleton
class DropdownRepository @Inject constructor(private val repository: DropdownsRepository) {

    private val items = ConcurrentHashMap<ChooserDataType, List<ChooserItem>>()

    /** The entries of [type] fetched so far. */
    fun getDropdownItems(type: ChooserDataType): List<ChooserItem> = items[type].orEmpty()

    /** Fetches [types]' lists from the server and keeps them; [onDone] runs when all have answered. */
    fun load(types: Collection<ChooserDataType>, onDone: () -> Unit = {}) {
        if (types.isEmpty()) return onDone()
        var left = types.size
        types.forEach { type ->
            repository.fetchItems(type) { result ->
                result.onSuccess { items[type] = it }
                if (--left == 0) onDone()
            }
        }
    }
}
