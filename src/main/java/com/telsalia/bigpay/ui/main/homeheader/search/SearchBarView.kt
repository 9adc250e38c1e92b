/*
 * Builds a search bar view that holds a text input, a list of filter entries and a group of
 * removable chips, and links them to an injected presenter. User actions are wired in init. A
 * filter entry opens a picker, hands the picked value to the presenter, then marks that entry in
 * the list. Typed text and collected filters reach the host through the public lambda properties.
 * The presenter calls back through the SearchBarViewCallbacks overrides to show or hide parts of
 * the layout and to add chips, but only while the view is attached to a window. Every view lookup
 * goes through one cache keyed by id.
 */
package com.telsalia.bigpay.ui.main.homeheader.search

import android.content.Context
import android.content.res.ColorStateList
import android.os.Build
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.EditText
import android.widget.LinearLayout
import android.widget.RelativeLayout
import android.widget.TextView
import androidx.core.content.ContextCompat
import androidx.fragment.app.FragmentActivity
import com.google.android.material.chip.Chip
import com.google.android.material.chip.ChipGroup
import com.telsalia.bigpay.R
import com.telsalia.bigpay.app.BigPayApp
import com.telsalia.bigpay.ui.main.analytics.export.DatePickerPopup
import com.telsalia.bigpay.ui.main.homeheader.search.list.SearchBarRecyclerView
import com.telsalia.bigpay.widgets.SimpleTextWatcher
import views.setVisible
import searchbar.SearchBarChip
import searchbar.SearchMode
import searchbar.SearchPresenter
import searchbar.SearchFilterType
import searchbar.SearchItem
import filters.FilterDialogFactory
import filters.FilterType
import filters.FilterValue
import pv.ButtonBinder
import pv.DateFormatter
import mvp.BaseRouter
import java.util.Date
import javax.inject.Inject

/**
 * JvmOverloads generates the two-argument constructor that XML layout inflation calls.
 */
class SearchBarView @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0) :
    LinearLayout(context, attrs, defStyleAttr),
    SearchBarViewCallbacks,
    BaseRouter {
    /**
     * Set by the injection in init; reading it before that throws
     * UninitializedPropertyAccessException.
     */
    @Inject
    lateinit var presenter: SearchPresenter

    /**
     * Receives whether the host should show the search bar and in which mode. Cancel, reset and
     * confirm pass false with NONE, clear-all passes true with USER_INPUT, and each picked filter
     * passes true with CATEGORIES.
     */
    var onCollapseToolbarListener: ((showSearchBar: Boolean, searchMode: SearchMode) -> Unit)? = null
    /**
     * Receives the whole current input text after every change to the search field.
     */
    var onSearchInputTextListener: ((String) -> Unit)? = null
    /**
     * Receives the presenter's selected-filter map, passed through unchanged by onResultsUpdated.
     */
    var onSearchWithParamsListener: ((Map<SearchFilterType, FilterValue>) -> Unit)? = null

    /**
     * Entries are never removed, so a view later replaced in the hierarchy would still be returned
     * from here.
     */
    private val viewCache = mutableMapOf<Int, View>()

    init {
        // Must run before setupListeners, because the handlers it installs call presenter.
        BigPayApp.component(context).inject(this)
        LayoutInflater.from(context).apply {
            // With this view as root, the layout's children are attached here, so the lookups
            // below can find them.
            inflate(R.layout.view_search_bar, this@SearchBarView)
        }

        // Must follow inflation; otherwise the lookups return null and the casts in setupListeners
        // throw.
        setupListeners()
    }

    // Only successful lookups are cached.
    fun findCachedView(resId: Int): View? {
        // On a miss, findViewById runs again on every call, so an id not in the layout costs a
        // tree search each time and returns null.
        var view = viewCache[resId]
        if (view == null) {
            view = findViewById(resId)
            if (view != null) {
                viewCache[resId] = view
            }
        }
        return view
    }

    private fun setupListeners() {
        // The cast throws if the id is missing or is not a TextView, and the view's construction
        // fails with it.
        findCachedView(R.id.searchBarCombinationsClearAll).let {
            ButtonBinder.bind(button = it as TextView, onClick = {
                resetSearch()
            })
        }

        // List item clicks are dispatched by event subtype.
        findCachedView(R.id.searchListLayout).let { searchListLayout ->
            (searchListLayout as SearchBarRecyclerView).onSearchItemClick = { searchItem ->
                when (searchItem) {
                    is SearchItem.ClearAllEvent -> {
                        // Clear-all keeps the bar open but returns to typing mode before the
                        // presenter's filters are wiped and the list is refreshed.
                        onCollapseToolbarListener?.invoke(true, SearchMode.USER_INPUT)
                        setSearchMode(SearchMode.USER_INPUT)

                        presenter.clearFilters()

                        (findCachedView(R.id.searchListLayout) as SearchBarRecyclerView).refreshSearchBar()
                    }

                    is SearchItem.FilterClickEvent -> {
                        // Every filter branch has the same order: presenter mode CATEGORIES, host
                        // told to show the bar, value stored, list entry marked. Casting context
                        // to FragmentActivity requires the view to live in one.
                        when (searchItem.filterType) {
                            SearchFilterType.AMOUNT -> {
                                FilterDialogFactory.create(FilterType.AMOUNT).show(context as FragmentActivity, {
                                    presenter.setMode(SearchMode.CATEGORIES)

                                    onCollapseToolbarListener?.invoke(true, SearchMode.CATEGORIES)

                                    // The cast assumes the AMOUNT dialog returns an AmountValue.
                                    // Unlike the country, category and type branches, the amount
                                    // entry is marked without checking for an empty value.
                                    presenter.selectAmount(it as FilterValue.AmountValue)

                                    (findCachedView(R.id.searchListLayout) as SearchBarRecyclerView)
                                        .applyFilter(
                                            SearchFilterType.AMOUNT
                                        )
                                })
                            }

                            SearchFilterType.COUNTRY -> {
                                FilterDialogFactory.create(FilterType.COUNTRY).show(context as FragmentActivity, {
                                    presenter.setMode(SearchMode.CATEGORIES)

                                    onCollapseToolbarListener?.invoke(true, SearchMode.CATEGORIES)

                                    presenter.selectCountry(it as FilterValue.CountryValue)

                                    // An empty country pick is still passed to selectCountry, but
                                    // the list entry is marked only when at least one country was
                                    // chosen.
                                    if (it.countries.isNotEmpty()) {
                                        (findCachedView(R.id.searchListLayout) as SearchBarRecyclerView)
                                            .applyFilter(
                                                SearchFilterType.COUNTRY
                                            )
                                    }
                                })
                            }

                            SearchFilterType.CATEGORY -> {
                                FilterDialogFactory.create(FilterType.CATEGORY).show(context as FragmentActivity, {
                                    presenter.setMode(SearchMode.CATEGORIES)

                                    onCollapseToolbarListener?.invoke(true, SearchMode.CATEGORIES)

                                    presenter.selectCategory(it as FilterValue.CategoryValue)

                                    // Same rule as country: the category is always stored, and the
                                    // entry is marked only when the list is non-empty.
                                    if (it.categories.isNotEmpty()) {
                                        (findCachedView(R.id.searchListLayout) as SearchBarRecyclerView)
                                            .applyFilter(
                                                SearchFilterType.CATEGORY
                                            )
                                    }
                                })
                            }

                            SearchFilterType.TYPE -> {
                                FilterDialogFactory.create(FilterType.TYPE).show(context as FragmentActivity, {
                                    presenter.setMode(SearchMode.CATEGORIES)

                                    onCollapseToolbarListener?.invoke(true, SearchMode.CATEGORIES)

                                    presenter.selectType(it as FilterValue.TypeValue)

                                    // Same rule for types: always stored, marked only when at
                                    // least one type was picked.
                                    if (it.types.isNotEmpty()) {
                                        (findCachedView(R.id.searchListLayout) as SearchBarRecyclerView)
                                            .applyFilter(
                                                SearchFilterType.TYPE
                                            )
                                    }
                                })
                            }

                            SearchFilterType.DATE -> {
                                // Dates use their own popup rather than FilterDialogFactory.
                                DatePickerPopup.show(
                                    context as FragmentActivity,
                                    object : DatePickerPopup.DatePickedListener {

                                        override fun onDatePicked(
                                            start: Date,
                                            end: Date,
                                            is12HrFormat: Boolean,
                                            bothUsage: Boolean,
                                            isMonthSlots: Boolean
                                        ) {

                                            presenter.setMode(SearchMode.CATEGORIES)

                                            onCollapseToolbarListener?.invoke(true, SearchMode.CATEGORIES)

                                            // The label is the formatted start, " - ", then the
                                            // formatted end, both formatted with the same
                                            // isMonthSlots flag. The other callback flags are not
                                            // used.
                                            presenter.selectDateRange(
                                                FilterValue.DateRangeValue(
                                                    start,
                                                    end,
                                                    DateFormatter.format(start, isMonthSlots) + " - " + DateFormatter.format(
                                                        end,
                                                        isMonthSlots
                                                    )
                                                )
                                            )

                                            (findCachedView(R.id.searchListLayout) as SearchBarRecyclerView)
                                                .applyFilter(
                                                    SearchFilterType.DATE
                                                )
                                        }

                                    },
                                    2)
                            }

                            else -> {}
                        }
                    }
                }
            }
        }

        // The !! throws at construction if the layout has no search input layout.
        findCachedView(R.id.searchInputLayout)!!.let { searchInputLayout ->
            ButtonBinder.bind(button = searchInputLayout.findViewById<TextView>(R.id.appBarSearchCancel), onClick = {
                setSearchMode(SearchMode.NONE)

                onCollapseToolbarListener?.invoke(false, SearchMode.NONE)

                (findCachedView(R.id.appBarSearchInput) as EditText).text.clear()
            })

            // Clearing the text from cancel or resetSearch also fires this watcher, so the
            // listener then receives an empty string.
            searchInputLayout.findViewById<EditText>(R.id.appBarSearchInput).addTextChangedListener(object :
                SimpleTextWatcher() {
                override fun onTextChanged(charSequence: CharSequence?, start: Int, before: Int, count: Int) {
                    onSearchInputTextListener?.invoke(charSequence.toString())
                }
            })
        }
    }

    /**
     * Looks for a child of the chip group whose id equals the sum that createChip assigns. Indexes
     * with no child are skipped by the null check.
     */
    private fun hasChip(filterName: String, filterType: SearchFilterType): Boolean {
        val chipCount = (findCachedView(R.id.searchBarCombinationsChipGroup) as ChipGroup).childCount

        for (chipIndex in 0..chipCount) {
            if ((findCachedView(R.id.searchBarCombinationsChipGroup) as ChipGroup).getChildAt(chipIndex) != null) {
                // The cast assumes every child of the group is a Chip.
                if (((findCachedView(R.id.searchBarCombinationsChipGroup) as ChipGroup).getChildAt(chipIndex) as Chip).id ==
                    filterName.hashCode() + filterType.hashCode()
                ) {
                    return true
                }
            }
        }
        return false
    }

    // The chip id is derived from the filter name and type so duplicates can be detected.
    private fun createChip(filterName: String, filterType: SearchFilterType): SearchBarChip =
        SearchBarChip(context).apply {
            // This is Int addition and wraps on overflow. For example, the name "ab" contributes
            // 97*31+98 = 3105, and the enum's hashCode is added to it. Different pairs can produce
            // the same sum.
            id = filterName.hashCode() + filterType.hashCode()
            // Read back by the close-icon listener to tell the presenter which filter the chip
            // belonged to.
            searchType = filterType
            chipCornerRadius = resources.getDimension(R.dimen.size_16)
            chipStrokeWidth = resources.getDimension(R.dimen.size_1)
            chipStrokeColor = ColorStateList.valueOf(
                ContextCompat.getColor(context, R.color.black_50_80000000)
            )
            isCloseIconVisible = true
            closeIconTint = ColorStateList.valueOf((ContextCompat.getColor(context, R.color.black_50_80000000)))

            // Below API 23, only the overload that takes a Context is available.
            if (Build.VERSION.SDK_INT < Build.VERSION_CODES.M) {
                setTextAppearance(context, R.style.SelectedFilterChipStyle)
            } else {
                setTextAppearance(R.style.SelectedFilterChipStyle)
            }
            textEndPadding = resources.getDimension(R.dimen.size_4)
            textStartPadding = resources.getDimension(R.dimen.size_6)
            chipBackgroundColor = ColorStateList.valueOf(
                ContextCompat.getColor(context, R.color.white_FFFFFF)
            )
            closeIcon = ContextCompat.getDrawable(context, R.drawable.ic_reject)
            text = filterName
            // Removes the chip from its parent first, then reports its type and text to the
            // presenter so that filter can be updated.
            setOnCloseIconClickListener { view ->
                val parent = view.parent as ViewGroup
                parent.removeView(this)

                (view as SearchBarChip).searchType?.let { filterType ->
                    presenter.updateFilterText(filterType, text.toString())
                }
            }
        }

    /**
     * Adds a chip only if no existing chip has the same derived id, so repeated calls for the same
     * name and type add just one chip.
     */
    override fun onQueryFilterSet(filterName: String, filterType: SearchFilterType) {
        if (!hasChip(filterName, filterType)) {
            (findCachedView(R.id.searchBarCombinationsChipGroup) as ChipGroup).addView(
                createChip(
                    filterName,
                    filterType
                )
            )
        }
    }

    /**
     * Shows the filter list again.
     */
    override fun onSearchCleared() {
        (findCachedView(R.id.searchListLayout) as SearchBarRecyclerView).setVisible(true)
    }

    override fun onSearchOpened() {
        // The !! throws if the input layout is missing from the inflated layout.
        findCachedView(R.id.searchInputLayout)!!.setVisible(true)
    }

    override fun onFilterSelected(filterType: SearchFilterType) {
        (findCachedView(R.id.searchListLayout) as SearchBarRecyclerView).selectSearchItem(filterType)
    }

    /**
     * Clear-all appears only when there are at least two chips. With 2 chips it is VISIBLE; with 1
     * it is INVISIBLE and keeps its layout space. The !! throws if the chip group is missing.
     */
    override fun onSearchReset() {
        (findCachedView(R.id.searchBarCombinationsClearAll) as TextView).visibility =
            if ((findCachedView(R.id.searchBarCombinationsChipGroup) as ChipGroup?)?.childCount!! > 1) View.VISIBLE else View.INVISIBLE
    }

    /**
     * Resets in this order: chips removed, mode NONE, input cleared (the text listener fires with
     * ""), presenter filters cleared, list refreshed, and the host told to hide the bar last.
     */
    fun resetSearch() {
        (findCachedView(R.id.searchBarCombinationsChipGroup) as ChipGroup).removeAllViews()

        setSearchMode(SearchMode.NONE)

        (findCachedView(R.id.appBarSearchInput) as EditText).text.clear()

        presenter.clearFilters()

        (findCachedView(R.id.searchListLayout) as SearchBarRecyclerView).refreshSearchBar()

        onCollapseToolbarListener?.invoke(false, SearchMode.NONE)
    }

    override fun onSearchClosed() {
        val searchBarCombinationsContainer = (findCachedView(R.id.searchBarCombinationsContainer) as RelativeLayout)
        // The container is shown only when the chip group holds at least one chip.
        val childCount = (findCachedView(R.id.searchBarCombinationsChipGroup) as ChipGroup?)?.childCount!! > 0

        searchBarCombinationsContainer.setVisible(childCount)
    }

    /**
     * Only passes the mode to the presenter; what that mode changes is up to the presenter.
     */
    fun setSearchMode(searchMode: SearchMode) {
        presenter.setMode(searchMode)
    }

    /**
     * Removes the chips only; nothing in the presenter is cleared here.
     */
    override fun refreshSearchBar() {
        (findCachedView(R.id.searchBarCombinationsChipGroup) as ChipGroup).removeAllViews()
    }

    /**
     * Hides the filter list; onSearchCleared shows it again.
     */
    override fun onFilterCleared() {
        (findCachedView(R.id.searchListLayout) as SearchBarRecyclerView).setVisible(false)
    }

    override fun onResultsShown() {
        // Hides the input layout once results are shown; onSearchOpened shows it again.
        findCachedView(R.id.searchInputLayout)!!.setVisible(false)
    }

    override fun onSearchConfirmed() {
        // Tells the host to hide the bar, but leaves chips, text and presenter state as they are.
        onCollapseToolbarListener?.invoke(false, SearchMode.NONE)
    }

    override fun onAttachedToWindow() {
        super.onAttachedToWindow()

        // Attaching on window attach and detaching in onDetachedFromWindow limits presenter
        // callbacks to the span when this view is on screen.
        presenter.attachView(this)
        presenter.registerListener(this)
    }

    override fun onDetachedFromWindow() {
        super.onDetachedFromWindow()

        // Undoes both calls made in onAttachedToWindow, so the presenter holds no reference to a
        // detached view.
        presenter.detachView(this)

        presenter.unregisterListener(this)
    }

    override fun onResultsUpdated(mapOfSelectedFilters: HashMap<SearchFilterType, FilterValue>) {
        // The presenter's map is forwarded as is, with no copy made here.
        onSearchWithParamsListener?.invoke(mapOfSelectedFilters)
    }
}
