package searchbar

import com.telsalia.bigpay.ui.main.homeheader.search.SearchBarViewCallbacks
import filters.FilterValue
import javax.inject.Inject
import mvp.BasePresenter
import mvp.BaseRouter

/**
 * The transaction search: which part of the bar is open ([setMode]) and the value chosen for each
 * filter (one a filter). Each change of the values goes to the registered listeners as the whole
 * set of chosen filters.
 */
class SearchPresenter @Inject constructor() : BasePresenter<SearchBarViewCallbacks, BaseRouter>() {

    private val filters = LinkedHashMap<SearchFilterType, FilterValue>()
    private val listeners = LinkedHashSet<SearchBarViewCallbacks>()

    var mode = SearchMode.NONE
        private set

    fun registerListener(listener: SearchBarViewCallbacks) {
        listeners += listener
    }

    fun unregisterListener(listener: SearchBarViewCallbacks) {
        listeners -= listener
    }

    fun setMode(mode: SearchMode) {
        this.mode = mode
        val view = view ?: return
        when (mode) {
            SearchMode.NONE, SearchMode.CATEGORIES -> {
                view.onResultsShown()
                view.onSearchClosed()
            }
            SearchMode.USER_INPUT -> {
                view.onSearchOpened()
                view.onSearchCleared()
            }
        }
    }

    fun selectAmount(value: FilterValue.AmountValue) = select(SearchFilterType.AMOUNT, value)

    fun selectCountry(value: FilterValue.CountryValue) = select(SearchFilterType.COUNTRY, value)

    fun selectCategory(value: FilterValue.CategoryValue) = select(SearchFilterType.CATEGORY, value)

    fun selectType(value: FilterValue.TypeValue) = select(SearchFilterType.TYPE, value)

    fun selectDateRange(value: FilterValue.DateRangeValue) = select(SearchFilterType.DATE, value)

    /** A filter with no value chosen (an empty choice) is dropped. */
    private fun select(type: SearchFilterType, value: FilterValue) {
        if (value.label.isBlank()) filters.remove(type) else filters[type] = value
        view?.let { view ->
            if (type in filters) {
                view.onQueryFilterSet(value.label, type)
                view.onFilterSelected(type)
            }
            view.onSearchClosed()
            view.onSearchReset()
        }
        publish()
    }

    /** The chip of [filterType] showing [text] was closed: that filter is dropped. */
    fun updateFilterText(filterType: SearchFilterType, text: String) {
        if (filters[filterType]?.label == text) filters.remove(filterType)
        view?.onSearchReset()
        publish()
    }

    fun clearFilters() {
        filters.clear()
        view?.refreshSearchBar()
        publish()
    }

    private fun publish() {
        val chosen = HashMap(filters)
        listeners.toList().forEach { it.onResultsUpdated(chosen) }
    }
}
