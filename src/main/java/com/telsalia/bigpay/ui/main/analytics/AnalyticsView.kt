/*
 * Shows a month of spending analytics: a month picker, a pie chart with its category list, a line
 * chart, a year bar chart, a balance header, an export button and a three-page walkthrough
 * overlay. The init block inflates the layout, injects the presenter and export callback, and
 * wires user actions (export, retry, month pick, category tap, walkthrough buttons) back to the
 * presenter. The presenter drives the view through the overridden callbacks once
 * onAttachedToWindow has registered the view and router with it. setRouter must run before the
 * view is attached, because attach and detach both read the lateinit router.
 */
package com.telsalia.bigpay.ui.main.analytics

import android.content.Context
import android.graphics.Color
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.view.ViewTreeObserver

import androidx.recyclerview.widget.RecyclerView

import com.telsalia.bigpay.R
import com.telsalia.bigpay.app.BigPayApp
import com.telsalia.bigpay.ui.main.analytics.export.ExportStatusCallback
import com.telsalia.bigpay.ui.main.analytics.piechart.PieChartView

import analytics.ButtonLabel
import config.CurrencyConfig

import aq.MonthDate

import views.setVisible

import java.util.Calendar
import java.util.Date

import javax.inject.Inject

import kotlinx.android.synthetic.main.view_analytics.view.*

import lm.ExtendedLayout

import pp.MainActivityInterface

import pv.DateFormatter
import pv.ScrollHelper
import pv.ViewAnimations
import pv.applyTextAppearance
import pv.bind

import qv.LayoutUtils
import toolbar.ToolbarHelper

import rp.ExportTransactionsCallback
import rp.HomeTransactionsDao
import rp.RemittanceTransfer

import sv.Navigator

import xp.AnalyticsItem
import xp.CategoryRecordsAdapter

/**
 * The presenter calls back into this view through the implemented interfaces; onResume and onPause
 * are expected to be called by the host screen.
 */
class AnalyticsView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : ExtendedLayout(context, attrs, defStyleAttr),
    RemittanceTransfer, AnalyticsViewCallbacks, ExportStatusCallback, ScrollHelper.Callback {

    @Inject lateinit var presenter: HomeTransactionsDao
    @Inject lateinit var exportTransactionsCallback: ExportTransactionsCallback
    /**
     * Lateinit: if setRouter has not run, onAttachedToWindow (outside edit mode) and
     * onDetachedFromWindow throw UninitializedPropertyAccessException.
     */
    private lateinit var analyticsChildViewRouter: AnalyticsChildViewRouter

    /**
     * Set only while attached to a window, so onResume refreshes the presenter and charts only
     * when the presenter holds this view.
     */
    private var attached = false
    private var mainActivityInterface: MainActivityInterface? = null
    /**
     * Tracks whether the scroll view is at its top; onResume uses this to choose the status bar
     * mode.
     */
    private val scrollHelper = ScrollHelper(this)

    init {
        // Inflation must come first: the synthetic view properties used below look up children of
        // this inflated layout, and injection must happen before any click handler can reach the
        // presenter.
        LayoutInflater.from(context).inflate(R.layout.view_analytics, this)
        BigPayApp.component(context).inject(this)

        analyticsExport.bind(ButtonLabel.EXPORT) {
            // Taps are ignored while an export is running, so repeated taps do not request a
            // second export.
            if (!presenter.isExportInProgress()) {
                exportTransactionsCallback.onExportRequested(this)
            }
        }
        scrollHelper.attachTo(analyticsScrollView)
        pieChartRetryButton.bind(ButtonLabel.RETRY) {
            // Retry reloads whichever month the picker currently shows.
            presenter.loadMonth(MonthDate(monthYearPicker.year, monthYearPicker.month))
        }
        monthYearPicker.setListener {
            presenter.loadMonth(MonthDate(monthYearPicker.year, monthYearPicker.month))
            monthYearPicker.closePopup()
        }
        yearBarChartCurrency.text = CurrencyConfig.currencyCode()
        setupWalkthroughs()
        applyTopPadding()
    }

    fun setRouter(router: AnalyticsChildViewRouter) {
        analyticsChildViewRouter = router
    }

    fun setMainActivityInterface(mainActivityInterface: MainActivityInterface?) {
        this.mainActivityInterface = mainActivityInterface
    }

    /**
     * The line chart's top padding is status bar plus action bar height, e.g. 24 px + 56 px = 80
     * px, so its content starts below both; the header only clears the status bar.
     */
    private fun applyTopPadding() {
        val insetStart = context.resources.run {
            LayoutUtils.statusBarHeight() + getDimensionPixelSize(R.dimen.action_bar_height)
        }
        analyticsLineChart.setPadding(
            analyticsLineChart.paddingLeft,
            insetStart,
            analyticsLineChart.paddingRight,
            analyticsLineChart.paddingBottom
        )
        analyticsChangeOnScrollHeader.setPadding(
            analyticsChangeOnScrollHeader.paddingLeft,
            LayoutUtils.statusBarHeight(),
            analyticsChangeOnScrollHeader.paddingRight,
            analyticsChangeOnScrollHeader.paddingBottom
        )
    }

    private fun setupWalkthroughs() {
        setupPage1Walkthrough()
        setupPage2Walkthrough()
        setupPage3Walkthrough()
    }

    /**
     * Page 1 "Got it" cross-fades to page 2, then waits for the next layout pass so the pie chart
     * and skip button have current sizes. The listener removes itself, so the work runs once per
     * tap.
     */
    private fun setupPage1Walkthrough() {
        analyticsWalkthroughPage1Skip.bind(ButtonLabel.SKIP) {
            presenter.skipWalkthrough()
        }
        analyticsWalkthroughPage1GotIt.bind(ButtonLabel.GOT_IT) {
            ViewAnimations.fadeOut(analyticsWalkthroughPage1, WALK_THROUGH_ANIMATION_TIME)
            ViewAnimations.fadeIn(analyticsWalkthroughPage2, WALK_THROUGH_ANIMATION_TIME)
            viewTreeObserver.addOnGlobalLayoutListener(object : ViewTreeObserver.OnGlobalLayoutListener {
                override fun onGlobalLayout() {
                    viewTreeObserver.removeOnGlobalLayoutListener(this)
                    val scrollDy = pieChartScrollOffset
                    // A positive offset means the pie chart plus skip button and margin reach
                    // below the scroll view, so the view scrolls by that much. Otherwise the skip
                    // container is pushed down by the gap, e.g. an offset of -30 gives a top
                    // padding of 30.
                    if (scrollDy > 0) {
                        analyticsChangeOnScrollHeader.setVisible(false)
                        analyticsScrollView.scrollBy(0, scrollDy)
                        // Posted 5 ms later, after the scroll above, so the status bar ends in
                        // non-light mode.
                        postDelayed({
                            ToolbarHelper.setStatusBarLight(this@AnalyticsView, false)
                        }, 5L)
                    } else {
                        analyticsWalkthroughPage2SkipContainer.setPadding(0, -scrollDy, 0, 0)
                    }
                }
            })
        }
    }

    private fun setupPage2Walkthrough() {
        analyticsWalkthroughPage2Skip.bind(ButtonLabel.SKIP) {
            presenter.skipWalkthrough()
        }
        analyticsWalkthroughPage2GotIt.bind(ButtonLabel.GOT_IT) {
            ViewAnimations.fadeOut(analyticsWalkthroughPage2, WALK_THROUGH_ANIMATION_TIME)
            ViewAnimations.fadeIn(analyticsWalkthroughPage3, WALK_THROUGH_ANIMATION_TIME)
            viewTreeObserver.addOnGlobalLayoutListener(object : ViewTreeObserver.OnGlobalLayoutListener {
                override fun onGlobalLayout() {
                    viewTreeObserver.removeOnGlobalLayoutListener(this)
                    // At the top of the scroll view, the header is hidden and the view scrolls so
                    // the card's bottom, the page 3 skip button and a margin come into view. If it
                    // has already scrolled, it moves down one more card height plus margin.
                    val scrollDy = when {
                        analyticsScrollView.scrollY == 0 -> {
                            analyticsChangeOnScrollHeader.setVisible(false)
                            scrollBottomOffset
                        }
                        else -> cardHeightOffset
                    }
                    analyticsScrollView.scrollBy(0, scrollDy)
                    postDelayed({
                        ToolbarHelper.setStatusBarLight(this@AnalyticsView, false)
                    }, 5L)
                }
            })
        }
    }

    private fun setupPage3Walkthrough() {
        analyticsWalkthroughPage3Skip.bind(ButtonLabel.SKIP) {
            presenter.skipWalkthrough()
        }
        // Only page 3 completes the walkthrough; every page's Skip calls skipWalkthrough instead.
        analyticsWalkthroughPage3GotIt.bind(ButtonLabel.GOT_IT) {
            presenter.completeWalkthrough()
        }
    }

    private fun onCategoryRecordSelected(data: AnalyticsItem) {
        // Ignore taps on records without a category or without a positive percent
        if (data.category != null && data.percent > 0) {
            // The category is loaded for the first day of the month shown in the picker, so the
            // detail screen matches the displayed month.
            val date = MonthDate(monthYearPicker.year, monthYearPicker.month).toDate()
            presenter.loadCategory(data.category!!, date)
            Navigator.openCategoryDetail(context)
        }
    }

    /**
     * The month is passed straight to Calendar.MONTH, so it is zero-based (0 = January). The day
     * is set to the first of the month and the time stays that of now.
     */
    override fun showMonthTotals(year: Int, month: Int) {
        val calendar = Calendar.getInstance()
        // The day is set to 1 before the month. If today is 31 January, setting MONTH to 1
        // (February) first would leave a lenient Calendar on day 31 of February, which rolls over
        // into March.
        calendar.run {
            set(Calendar.DAY_OF_MONTH, 1)
            set(Calendar.YEAR, year)
            set(Calendar.MONTH, month)
        }
        // The formatter returns a format pattern rather than the final text; String.format fills
        // it with the calendar's Date.
        val pattern = DateFormatter.formatMonthYear(calendar.time)
        monthYearPicker.setLabel(String.format(pattern, calendar.time))
    }

    override fun showCategoryTotals(minYear: Int, minMonth: Int) {
        // These set the earliest year and month the picker lets the user choose.
        monthYearPicker.minYear = minYear
        monthYearPicker.minMonth = minMonth
    }

    override fun showDayTotal(currentMonth: Date, day: Int) {
        // The third argument is always passed as 0 here.
        analyticsLineChart.showMonth(currentMonth, day, 0)
    }

    fun hideYearBarChartList() {
        // The list is a child of the year bar chart, found by id on each call.
        analyticsYearBarChart.findViewById<RecyclerView>(R.id.yearBarChartYearList).setVisible(false)
    }

    fun isYearBarChartListVisible(): Boolean {
        return analyticsYearBarChart.findViewById<RecyclerView>(R.id.yearBarChartYearList).visibility == View.VISIBLE
    }

    override fun showDateRange(from: String, to: String) {
        // If either string is null or empty, the previous texts stay. `to` fills the currency
        // label and `from` fills the amount label.
        if (!to.isNullOrEmpty() && !from.isNullOrEmpty()) {
            analyticsBalanceCurrency.text = to
            analyticsBalanceAmount.text = from
        }
    }

    /**
     * Extra scroll space is shown so the overlay can scroll past the content. The walkthrough
     * starts at page 1 from the top, and main-activity swiping stays off until hideLoading turns
     * it back on.
     */
    override fun showEmptyState() {
        analyticsScrollExtraSpace.setVisible(true)
        analyticsChangeOnScrollHeader.setVisible(true)
        analyticsScrollView.scrollTo(0, 0)
        ViewAnimations.fadeIn(analyticsWalkthroughPage1, WALK_THROUGH_ANIMATION_TIME)
        analyticsWalkthroughPage2.setVisible(false)
        analyticsWalkthroughPage3.setVisible(false)
        mainActivityInterface?.setSwipeEnabled(false)
    }

    /**
     * Reverses showEmptyState: drops the extra space, hides whichever walkthrough page is visible
     * and re-enables swiping.
     */
    override fun hideLoading() {
        analyticsChangeOnScrollHeader.setVisible(true)
        analyticsScrollExtraSpace.setVisible(false)
        analyticsScrollView.scrollTo(0, 0)
        if (analyticsWalkthroughPage1.visibility == View.VISIBLE) {
            analyticsWalkthroughPage1.setVisible(false)
        }
        if (analyticsWalkthroughPage2.visibility == View.VISIBLE) {
            analyticsWalkthroughPage2.setVisible(false)
        }
        if (analyticsWalkthroughPage3.visibility == View.VISIBLE) {
            analyticsWalkthroughPage3.setVisible(false)
        }
        mainActivityInterface?.setSwipeEnabled(true)
    }

    override fun showAnalytics(data: ArrayList<AnalyticsItem>) {
        findViewById<PieChartView>(R.id.pieChart).run {
            // The list is sorted in place before the chart gets it. The adapter below receives the
            // same instance, so the chart and the category list share one order.
            AnalyticsItem.sort(data)
            records = data
        }

        findViewById<RecyclerView>(R.id.pieCategories).run {
            setHasFixedSize(true)
            // A new adapter is built on every call; taps route to onCategoryRecordSelected.
            adapter = CategoryRecordsAdapter(data) {
                onCategoryRecordSelected(it)
            }
        }
    }

    override fun setProgressVisibility(visible: Boolean) {
        pieProgressBar.setVisible(visible)
        // The error message is cleared on every call. INVISIBLE rather than GONE keeps the
        // content's space while the progress bar shows.
        pieChartErrorMessage.setVisible(false)
        pieChartContent.visibility = if (visible) {
            View.INVISIBLE
        } else {
            View.VISIBLE
        }
    }

    /**
     * Hides the progress bar and chart content and shows the pie chart error message.
     */
    override fun showLoading() {
        pieProgressBar.setVisible(false)
        pieChartContent.setVisible(false)
        pieChartErrorMessage.setVisible(true)
    }

    override fun getView(): View {
        return this
    }

    /**
     * White text, no header background and no divider; the status bar is set to non-light.
     * applyDarkTheme sets the opposite of each.
     */
    override fun applyLightTheme() {
        ToolbarHelper.setStatusBarLight(this, false)
        analyticsBalanceTitle.applyTextAppearance(R.style.TextAppearance_Regular_Small_White_70_Opacity)
        analyticsBalanceCurrency.applyTextAppearance(R.style.TextAppearance_Regular_Large_White)
        analyticsBalanceAmount.applyTextAppearance(R.style.TextAppearance_Bold_Huge_White)
        analyticsExport.setImageResource(R.drawable.ic_export_white)
        analyticsChangeOnScrollHeader.background = null
        analyticsHeaderDivider.setVisible(false)
    }

    override fun applyDarkTheme() {
        ToolbarHelper.setStatusBarLight(this, true)
        analyticsBalanceTitle.applyTextAppearance(R.style.TextAppearance_Regular_Small_Black_50_Opacity)
        analyticsBalanceCurrency.applyTextAppearance(R.style.TextAppearance_Regular_Large_Black_70_Opacity)
        analyticsBalanceAmount.applyTextAppearance(R.style.TextAppearance_Bold_Huge_Black_70_Opacity)
        analyticsExport.setImageResource(R.drawable.ic_export_dark)
        analyticsChangeOnScrollHeader.setBackgroundColor(Color.WHITE)
        analyticsHeaderDivider.setVisible(true)
    }

    override fun showExportReady() {
        setLoadingIndicator(false)
    }

    override fun showExportStarted() {
        setLoadingIndicator(true)
    }

    override fun hideExportDialog() {
        setLoadingIndicator(false)
    }

    /**
     * The progress bar and scroll view are swapped, so the content is hidden for the whole export.
     */
    override fun setLoadingIndicator(visible: Boolean) {
        analyticsProgressBar.setVisible(visible)
        analyticsScrollView.setVisible(!visible)
    }

    override fun onAttachedToWindow() {
        super.onAttachedToWindow()
        attached = true
        // In the layout editor's preview the presenter and router are not attached.
        if (!isInEditMode) {
            presenter.attachView(this)
            presenter.attachRouter(analyticsChildViewRouter)
        }
    }

    override fun onDetachedFromWindow() {
        // Runs before super and reads the router even in edit mode.
        presenter.detachView(this)
        presenter.detachRouter(analyticsChildViewRouter)
        super.onDetachedFromWindow()
        attached = false
    }

    override fun onResume() {
        // On return, the status bar is light only if the content has scrolled away from the top.
        context?.let { Navigator.onScreenResumed(it) }
        // Everytime user comes back, decide status bar mode based on scrollview position
        ToolbarHelper.setStatusBarLight(this, !scrollHelper.isAtTop())
        if (attached) {
            presenter.refresh()
            analyticsLineChart.refreshCurrentPage()
            analyticsYearBarChart.onResume()
        }
    }

    override fun onPause() {
        context?.let { Navigator.onScreenPaused(it) }
        // Charts are paused and the month picker popup is closed, so the popup is not left open
        // when the screen returns.
        ToolbarHelper.setStatusBarLight(this, false)
        analyticsYearBarChart.onPause()
        monthYearPicker.closePopup()
    }

    /**
     * How far the card's bottom lies below the scroll view's bottom, plus the page 3 skip button
     * and margin, e.g. 1900 - 1700 + 120 + 40 = 360 px.
     */
    private val scrollBottomOffset: Int
        get() = materialCardView.bottom -
            analyticsScrollView.bottom +
            analyticsWalkthroughPage3Skip.height +
            context.resources.getDimensionPixelSize(R.dimen.margin_20)

    /**
     * One card height plus margin, used when the view has already scrolled.
     */
    private val cardHeightOffset: Int
        get() = materialCardView.height + context.resources.getDimensionPixelSize(R.dimen.margin_30)

    /**
     * Same idea for the pie chart and the page 2 skip button; a negative result means everything
     * already fits.
     */
    private val pieChartScrollOffset: Int
        get() = analyticsPieChart.bottom -
            analyticsScrollView.bottom +
            analyticsWalkthroughPage2Skip.height +
            context.resources.getDimensionPixelSize(R.dimen.margin_10)

    companion object {
        // Fade duration in milliseconds for every walkthrough page transition.
        private const val WALK_THROUGH_ANIMATION_TIME = 400L
    }
}
