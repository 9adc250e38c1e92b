// Stands in for androidx.lifecycle.ViewModelStore (androidx.lifecycle): the ViewModels of one owner, by key.
package androidx.lifecycle

class ViewModelStore {
    private val map = LinkedHashMap<String, ViewModel>()

    internal fun put(key: String, viewModel: ViewModel) {
        map.put(key, viewModel)?.clear()
    }

    internal operator fun get(key: String): ViewModel? = map[key]

    fun clear() {
        map.values.forEach { it.clear() }
        map.clear()
    }
}
