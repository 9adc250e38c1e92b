/*
 * Callbacks for search bar events: opening, choosing or clearing a filter, setting a query,
 * receiving results keyed by filter type, confirming, resetting, clearing and closing the search.
 */
package com.telsalia.bigpay.ui.main.homeheader.search

import searchbar.SearchFilterType
import java.util.HashMap
import filters.FilterValue
import mvp.ViewCallbacks

interface SearchBarViewCallbacks : ViewCallbacks {
    fun onSearchOpened()
    fun onFilterSelected(filterType: SearchFilterType)
    fun onQueryFilterSet(query: String, filterType: SearchFilterType)
    fun onResultsUpdated(results: HashMap<SearchFilterType, FilterValue>)
    fun refreshSearchBar()
    fun onSearchReset()
    fun onResultsShown()
    fun onSearchConfirmed()
    fun onSearchCleared()
    fun onSearchClosed()
    fun onFilterCleared()
}
