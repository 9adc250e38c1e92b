/*
 * Runs the support screen, which shows top FAQs in a list, topics in a three-column grid and a
 * toolbar search over FAQs. The injected presenter is attached and subscribed in onStart and
 * released in onStop. It sends data back through the SupportViewCallbacks methods and asks for
 * navigation through the SupportRouters methods. List taps and non-empty search text go to the
 * presenter. Entering search collapses the app bar and hides the top sections, and collapsing the
 * search action view reverses this. The search listener that drives this exists only once
 * onCreateOptionsMenu has built the search view.
 */
package com.telsalia.bigpay.ui.help

import android.content.Context
import android.content.Intent
import android.graphics.Typeface
import android.os.Bundle
import android.view.Menu
import android.view.MenuItem
import android.view.ViewGroup
import androidx.appcompat.widget.AppCompatImageView
import androidx.appcompat.widget.SearchView
import androidx.coordinatorlayout.widget.CoordinatorLayout
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.LinearLayoutManager
import com.google.android.material.appbar.AppBarLayout
import com.telsalia.bigpay.R
import com.telsalia.bigpay.model.network.models.faq.FaqData
import com.telsalia.bigpay.model.network.models.faq.TopicSupportData
import com.telsalia.bigpay.ui.help.detailFaq.QuestionDetailActivity
import com.telsalia.bigpay.widgets.TypefaceManager
import databinding.ActivitySupportBinding
import di.ActivityComponent
import support.FaqAdapter
import support.SupportPresenter
import support.TopicSupportAdapter
import analytics.ButtonLabel
import base.BaseActivity
import pv.bind
import extensions.hide
import extensions.show
import screen.getToolbarOffset
import screen.setupToolbar
import screen.setupWindow
import dialogs.show
import views.setVisible
import javax.inject.Inject
import kotlin.math.abs

class SupportActivity : BaseActivity(), SupportViewCallbacks, SupportRouters {

    @Inject lateinit var presenter: SupportPresenter
    @Inject lateinit var typefaceManager : TypefaceManager

    private lateinit var faqAdapter: FaqAdapter

    private lateinit var topicSupportAdapter: TopicSupportAdapter

    private lateinit var binding: ActivitySupportBinding

    /**
     * Stays null until setupSearchView runs, so taps on the search icon or focus on the search
     * field before then do nothing.
     */
    private var searchStateListener: SearchStateListener? = null
    override fun getScreenName(): String = "Support"

    override fun injectComponent(activityComponent: ActivityComponent) {
        activityComponent.inject(this)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setupWindow()
        binding = ActivitySupportBinding.inflate(layoutInflater)
        setContentView(binding.root)

        setupToolbar(showBack = true)
        setupViews()
    }

    override fun isDrawerEnabled() = false

    override fun onCreateOptionsMenu(menu: Menu): Boolean {
        menuInflater.inflate(R.menu.support_search, menu)
        val menuItem = menu.findItem(R.id.search_support_item)
        setupSearchView(menuItem)
        return true
    }

    override fun onStart() {
        super.onStart()
        // Paired with the detach and unsubscribe in onStop, so each start is matched by one
        // release.
        presenter.attach(this)
        presenter.subscribe(this)
    }

    override fun onStop() {
        super.onStop()
        presenter.detach(this)
        presenter.unsubscribe(this)
    }

    private fun setupViews() {
        // Taps in both lists go straight to the presenter, which decides what to do with them.
        faqAdapter = FaqAdapter { presenter.onFaqClicked(it) }
        binding.faqRecycler.adapter = faqAdapter
        binding.faqRecycler.layoutManager = LinearLayoutManager(this)

        topicSupportAdapter = TopicSupportAdapter { presenter.onTopicClicked(it) }
        binding.topicSelectionRecycler.adapter = topicSupportAdapter
        binding.topicSelectionRecycler.layoutManager = GridLayoutManager(this, 3)

        // The icon and the field gaining focus both enter search mode; losing focus triggers
        // nothing.
        binding.searchIcon.bind(ButtonLabel.SEARCH) { searchStateListener?.onSearchToggled(true) }
        binding.searchField.setOnFocusChangeListener { _, hasFocus ->
            if (hasFocus) {
                searchStateListener?.onSearchToggled(true)
            }
        }

        // Collapsing content stays visible only while the bar has scrolled less than half its
        // range: with a range of 400, offset -150 keeps it and -250 hides it. The range is halved
        // with integer division.
        binding.appBar.addOnOffsetChangedListener(AppBarLayout.OnOffsetChangedListener { appBar, offset ->
            setCollapsingVisible(abs(offset) < appBar.totalScrollRange / 2)
        })

        // Offset the toolbar from the top of the screen
        val newMarginParams = binding.toolbar.layoutParams as ViewGroup.MarginLayoutParams
        newMarginParams.topMargin = getToolbarOffset()
        // Reassigning the params is what applies the new margin.
        binding.toolbar.layoutParams = newMarginParams
    }

    /**
     * Passing true collapses the bar and turns off the scroll view's nested scrolling. Passing
     * false expands the bar, turns nested scrolling back on and sets its height to the size_200
     * dimension.
     */
    private fun setAppBarExpanded(isExpanded: Boolean) {
        val params = binding.appBar.layoutParams as CoordinatorLayout.LayoutParams
        if (isExpanded) {
            binding.appBar.setExpanded(false)
            binding.scrollView.isNestedScrollingEnabled = false
        } else {
            binding.appBar.setExpanded(true)
            binding.scrollView.isNestedScrollingEnabled = true
            params.height = resources.getDimensionPixelOffset(R.dimen.size_200)
            binding.appBar.layoutParams = params
        }
    }

    private fun setCollapsingVisible(isVisible: Boolean) {
        binding.collapsingContent.setVisible(isVisible)
    }

    private fun setupSearchView(menuItem: MenuItem) {
        // The item is disabled, so search opens through searchStateListener calling
        // expandActionView rather than through a tap on the item.
        menuItem.isEnabled = false
        val searchView = menuItem.actionView as SearchView
        val searchEditText = searchView.findViewById<SearchView.SearchAutoComplete>(R.id.search_src_text)
        // Styling runs only when the inner text field is found; the clear button lookup also sits
        // inside this block.
        searchEditText?.let {
            it.typeface = typefaceManager.getTypeface(Typeface.BOLD)
            it.setTextColor(ContextCompat.getColor(this, R.color.white_FFFFFF))
            it.setHint(R.string.search_hint_support_page)
            val clearButton = searchView.findViewById<AppCompatImageView>(R.id.search_close_btn)
            clearButton.setImageResource(R.drawable.ic_clear_search)
        }
        // Only showing=true does anything. It collapses the app bar, opens and focuses the search
        // view, hides the top sections, empties the FAQ list and hides the collapsing content,
        // which leaves a blank results area until text is typed.
        searchStateListener = object : SearchStateListener {
            override fun onSearchToggled(showing: Boolean) {
                if (showing) {
                    setAppBarExpanded(true)
                    menuItem.expandActionView()
                    searchView.requestFocus()
                    setTopSectionsVisible(true)
                    faqAdapter.setItems(ArrayList())
                    setCollapsingVisible(false)
                }
            }
        }
        searchView.setOnQueryTextListener(object : SearchView.OnQueryTextListener {
            override fun onQueryTextSubmit(query: String?): Boolean {
                // Returning false leaves submit handling to SearchView; results are requested only
                // on text changes.
                return false
            }

            override fun onQueryTextChange(newText: String?): Boolean {
                // Non-empty text goes to the presenter, while empty text clears the list and hides
                // the no-results layout without calling it. Null text is reported as not handled.
                if (newText != null) {
                    if (newText.isNotEmpty()) {
                        presenter.onSearchQueryChanged(newText)
                    } else {
                        faqAdapter.setItems(ArrayList())
                        binding.noSearchResultLayout.setVisible(false)
                    }
                    return true
                }
                return false
            }
        })

        menuItem.setOnActionExpandListener(object : MenuItem.OnActionExpandListener {
            override fun onMenuItemActionExpand(item: MenuItem): Boolean {
                return true
            }

            override fun onMenuItemActionCollapse(item: MenuItem): Boolean {
                // Clears the query without submitting, drops focus, resets search state and
                // restores the expanded bar and collapsing content. Returning true lets the
                // collapse proceed.
                searchView.setQuery("", false)
                searchView.clearFocus()
                resetSearch()
                setAppBarExpanded(false)
                setCollapsingVisible(true)
                return true
            }
        })
    }

    override fun showTopics(topics: List<TopicSupportData>) {
        topicSupportAdapter.setItems(topics.toMutableList())
    }

    override fun showAllFaqs(faqs: List<FaqData>) {
        // Opens the topic screen with the given FAQs rather than showing them here.
        TopicSupportActivity.launch(this, faqs)
    }

    /**
     * Leaves search mode: it hides the no-results layout, shows the top sections again and asks
     * the presenter to clear its search.
     */
    fun resetSearch() {
        setNoResultsVisible(false)
        setTopSectionsVisible(false)
        presenter.clearSearch()
    }

    /**
     * The flag means search is active, so true hides the headers, topic grid and bottom support
     * section, and false shows them.
     */
    fun setTopSectionsVisible(isSearching: Boolean) {
        binding.top5FAQHeader.setVisible(!isSearching)
        binding.selectTopicHeader.setVisible(!isSearching)
        binding.topicSelectionRecycler.setVisible(!isSearching)
        binding.bottomSupport.setVisible(!isSearching)
    }

    /**
     * Switches between the no-results layout and the FAQ content. The empty-state title is set on
     * every call, whether shown or not.
     */
    fun setNoResultsVisible(visible: Boolean) {
        binding.noSearchResultLayout.setVisible(visible)
        binding.faqContentLayout.setVisible(!visible)
        binding.emptyStateView.setTitle(R.string.no_search_support_result)
    }

    /**
     * A null list keeps the current items, but the no-results check still runs on what the adapter
     * holds. For example, null after the list was cleared gives zero items and shows the
     * no-results layout.
     */
    override fun showFaqs(faqs: List<FaqData>?) {
        faqs?.let {
            faqAdapter.setItems(faqs.toMutableList())
        }
        setNoResultsVisible(faqAdapter.itemCount == 0)
    }

    override fun showInsuranceFaqTitle() {
        show(R.string.insurance_faq, true)
    }

    override fun openFaqDetail(faq: FaqData) {
        QuestionDetailActivity.launch(this, faq)
    }

    override fun showTop5Faqs(top5Faqs: List<FaqData>) {
        // Top FAQs use the same adapter as search results, so this replaces any results on screen.
        faqAdapter.setItems(top5Faqs.toMutableList())
    }

    /**
     * Exactly one of content and progress bar is shown: true hides the content and shows the
     * progress bar, and false does the reverse.
     */
    override fun showLoading(show: Boolean) {
        (if (show) binding.faqContentLayout else binding.progressBar).hide()
        (if (show) binding.progressBar else binding.faqContentLayout).show()
    }

    /**
     * Implemented only by the object created in setupSearchView.
     */
    interface SearchStateListener {
        fun onSearchToggled(shown: Boolean)
    }

    companion object {
        /**
         * Needs no extras; the screen's data arrives later through the presenter callbacks.
         */
        fun launch(context: Context) {
            context.startActivity(Intent(context, SupportActivity::class.java))
        }
    }
}
