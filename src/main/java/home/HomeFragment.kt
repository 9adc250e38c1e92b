package home

import android.app.Activity
import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.widget.FrameLayout
import android.widget.ScrollView
import android.widget.TextView
import api.ApiExecutor
import api.HomeApi
import bq.AccountInfo
import com.telsalia.bigpay.R
import com.telsalia.bigpay.app.BigPayApp
import com.telsalia.bigpay.ui.main.homeheader.UserStatsView
import com.telsalia.bigpay.ui.main.homeheader.search.SearchBarView
import com.telsalia.bigpay.ui.main.transactionhistory.TransactionHistoryView
import config.CurrencyConfig
import flow.ExportFlow
import javax.inject.Inject
import mainscreen.ActivityCardMainPagerCallbacks
import utils.formatAmount
import views.setVisible

/**
 * The home tab (the dashboard): the header's stats ([UserStatsView]: the user's balance, points and
 * card, loaded from the server, and the send-money row), the transaction search ([SearchBarView]) and
 * the user's transactions ([TransactionHistoryView]), which the search's filters narrow. Tapping the
 * balance expands the details (points and card); back collapses them first.
 */
class HomeFragment @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null) :
    FrameLayout(context, attrs), ActivityCardMainPagerCallbacks, ExportFlow {

    @Inject lateinit var api: HomeApi
    @Inject lateinit var executor: ApiExecutor

    private val scrollView: ScrollView
    private val balanceText: TextView
    private val pointsText: TextView
    private val cardText: TextView
    private val details: View
    private val errorText: TextView
    private val userStats: UserStatsView
    private val searchBar: SearchBarView
    private val history: TransactionHistoryView

    /** What the server answered last; null before the first answer. */
    var homeData: HomeApi.HomeData? = null
        private set

    private var loading = false

    init {
        LayoutInflater.from(context).inflate(R.layout.view_home, this)
        scrollView = findViewById(R.id.homeScrollView)
        balanceText = findViewById(R.id.homeBalance)
        pointsText = findViewById(R.id.homePoints)
        cardText = findViewById(R.id.homeCard)
        details = findViewById(R.id.homeDetails)
        errorText = findViewById(R.id.homeError)
        userStats = findViewById(R.id.userStatsView)
        searchBar = findViewById(R.id.searchBarView)
        history = findViewById(R.id.transactionHistoryView)
        if (!isInEditMode) BigPayApp.component(context).inject(this)
        balanceText.setOnClickListener { details.setVisible(!isExpanded) }
        searchBar.onSearchWithParamsListener = { history.presenter.search(it) }
        searchBar.onSearchInputTextListener = { history.presenter.search(text = it) }
    }

    val isExpanded: Boolean get() = details.visibility == View.VISIBLE

    private val isShowingPoints: Boolean get() = findViewById<View>(R.id.homePointsView).visibility == View.VISIBLE

    /** Loads the home data again from the server. */
    fun refreshHome() {
        if (loading) return
        loading = true
        executor.enqueue(api.getHome()) { result ->
            loading = false
            needsRefresh = false
            result.onSuccess { show(it) }.onFailure { errorText.setVisible(true) }
        }
    }

    private fun show(data: HomeApi.HomeData) {
        homeData = data
        errorText.setVisible(false)
        balanceText.text = data.balance.formatAmount(2, true)
        pointsText.text = resources.getQuantityString(R.plurals.home_points, data.points.toInt(), data.points)
        val card = data.cards.firstOrNull()
        cardText.text = card?.maskedCardNumber ?: resources.getString(R.string.home_no_card)
        userStats.setMode(AccountInfo(data.balance, CurrencyConfig.defaultCurrency(), data.points))
    }

    /** Home is shown again: it is reloaded if something asked for it meanwhile. */
    fun onTabShown() {
        if (needsRefresh || homeData == null) refreshHome()
    }

    /** Back from the profile, whose changes the header shows: reloaded. */
    fun onReturnedFromProfile() = refreshHome()

    /** Back while the page scrolled down: it scrolls to the top and back is consumed. */
    fun handleBackPressed(): Boolean {
        if (scrollView.scrollY == 0) return false
        scrollView.scrollTo(0, 0)
        return true
    }

    /** Back while the details or the BIG Points are shown: the balance comes back and back is consumed. */
    fun collapseExpandedState(): Boolean {
        if (!isExpanded && !isShowingPoints) return false
        details.setVisible(false)
        userStats.showBalanceView()
        return true
    }

    /** Shows the user's BIG Points in the header. */
    fun showBigPoints() {
        userStats.showPointsView()
        scrollView.scrollTo(0, 0)
    }

    override fun reset() {
        details.setVisible(false)
        scrollView.scrollTo(0, 0)
    }

    override fun onPageResumed(activity: Activity) {
        onTabShown()
        userStats.resume()
    }

    override fun onPause() {
        details.setVisible(false)
        userStats.pause()
    }

    companion object {
        /** Set when something the home shows may have changed; the next showing reloads it. */
        @Volatile
        var needsRefresh = false
            private set

        @JvmStatic
        fun setNeedsRefresh(refresh: Boolean) {
            needsRefresh = refresh
        }
    }
}
