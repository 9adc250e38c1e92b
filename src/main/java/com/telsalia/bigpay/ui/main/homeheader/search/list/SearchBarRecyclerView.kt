/*
 * A horizontal strip of search filter items that serves as both the view callbacks and the router
 * for a SearchBarPresenter, registering with it on attach and leaving it on detach. refreshItems
 * builds a fixed list of one clear-all item followed by five filter items (date, category, amount,
 * country, type) and gives it to the adapter. Item taps go to the onSearchItemClick lambda set by
 * the owner, not to the presenter. applyFilter and selectSearchItem pass filter state straight to
 * the adapter.
 */
package com.telsalia.bigpay.ui.main.homeheader.search.list

import android.content.Context
import android.util.AttributeSet
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.telsalia.bigpay.R
import com.telsalia.bigpay.app.BigPayApp
import javax.inject.Inject
import searchbar.SearchBarAdapter
import searchbar.SearchBarPresenter
import searchbar.SearchFilterType
import searchbar.SearchItem

class SearchBarRecyclerView @JvmOverloads constructor(
    context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0
) : RecyclerView(context, attrs, defStyleAttr), SearchBarViewCallbacks, SearchBarRouter {

    /**
     * Filled by the injection in init, so it is set before onAttachedToWindow uses it.
     */
    @Inject
    lateinit var presenter: SearchBarPresenter

    /**
     * Set by the owner; while it is null, taps do nothing because the call is null-safe.
     */
    var onSearchItemClick: ((SearchItem) -> Unit)? = null

    init {
        BigPayApp.component(context).inject(this)
        // The lambda reads onSearchItemClick when a tap happens, so a handler assigned after
        // construction still takes effect.
        adapter = SearchBarAdapter {
            onSearchItemClick?.invoke(it)
        }
        layoutManager = LinearLayoutManager(context).apply {
            orientation = LinearLayoutManager.HORIZONTAL
        }
        // Spacing between items is the size_8 dimension, resolved to pixels here.
        addItemDecoration(
            SearchBarSpacingDecoration(
                resources.getDimensionPixelSize(R.dimen.size_8)
            )
        )
    }

    /**
     * Builds a new list on every call, so every filter item starts unselected. Each position
     * matches the item's index, from 0 for clear-all to 5 for type.
     */
    private fun getListOfSearchItems(): ArrayList<SearchItem> {
        return ArrayList<SearchItem>().apply {
            // getDrawable returns a nullable Drawable, and it is passed to the item as is.
            val icon = ContextCompat.getDrawable(context, R.drawable.ic_search_icon)
            add(SearchItem.ClearAllEvent(icon = icon, position = 0))

            add(
                SearchItem.FilterClickEvent(
                    title = resources.getString(R.string.search_item_date),
                    type = SearchFilterType.DATE,
                    isSelected = false,
                    position = 1
                )
            )

            add(
                SearchItem.FilterClickEvent(
                    title = resources.getString(R.string.search_item_category),
                    type = SearchFilterType.CATEGORY,
                    isSelected = false,
                    position = 2
                )
            )

            add(
                SearchItem.FilterClickEvent(
                    title = resources.getString(R.string.search_item_amount),
                    type = SearchFilterType.AMOUNT,
                    isSelected = false,
                    position = 3
                )
            )

            add(
                SearchItem.FilterClickEvent(
                    title = resources.getString(R.string.search_item_country),
                    type = SearchFilterType.COUNTRY,
                    isSelected = false,
                    position = 4
                )
            )

            add(
                SearchItem.FilterClickEvent(
                    title = resources.getString(R.string.search_item_type),
                    type = SearchFilterType.TYPE,
                    isSelected = false,
                    position = 5
                )
            )
        }
    }

    /**
     * The cast relies on the adapter set in init still being in place; any other adapter throws
     * ClassCastException.
     */
    fun applyFilter(filterType: SearchFilterType) {
        (adapter as SearchBarAdapter).setFilter(filterType)
    }

    fun selectSearchItem(filterType: SearchFilterType) {
        // Searches a freshly built list, so the adapter receives a new item whose type matches.
        // first throws NoSuchElementException if none of the five filter items has this type.
        val searchItem = getListOfSearchItems().first {
            (it is SearchItem.FilterClickEvent && it.type == filterType)
        }
        (adapter as SearchBarAdapter).selectItem(searchItem)
    }

    /**
     * This is not an override. It is a public entry point for owners and does the same as
     * refreshItems.
     */
    fun refreshSearchBar() {
        refreshItems()
    }

    override fun onAttachedToWindow() {
        super.onAttachedToWindow()
        // Registers as both the view and the router. This pairs with the removal in
        // onDetachedFromWindow, so the presenter only reaches a view that is attached.
        presenter.attachViewCallbacks(this)
        presenter.attachRouter(this)
    }

    override fun onDetachedFromWindow() {
        super.onDetachedFromWindow()
        presenter.detachViewCallbacks(this)
        presenter.detachRouter(this)
    }

    /**
     * Passes a newly built default list to the adapter instead of changing the current items.
     */
    override fun refreshItems() {
        (adapter as SearchBarAdapter).setItems(getListOfSearchItems())
    }
}
