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
import com.telsalia.bigpay.R
import com.telsalia.bigpay.app.BigPayApp
import flow.ExportFlow
import javax.inject.Inject
import mainscreen.ActivityCardMainPagerCallbacks
import utils.formatAmount
import views.setVisible

/**
 * The home tab: the user's balance, points and card, loaded from the server. Tapping the balance
 * expands the details (points and card); back collapses them first.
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
        if (!isInEditMode) BigPayApp.component(context).inject(this)
        balanceText.setOnClickListener { details.setVisible(!isExpanded) }
    }

    val isExpanded: Boolean get() = details.visibility == View.VISIBLE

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

    /** Back while the details are expanded: they collapse and back is consumed. */
    fun collapseExpandedState(): Boolean {
        if (!isExpanded) return false
        details.setVisible(false)
        return true
    }

    /** Shows the user's points (the details, expanded). */
    fun showBigPoints() {
        details.setVisible(true)
        scrollView.scrollTo(0, 0)
    }

    override fun reset() {
        details.setVisible(false)
        scrollView.scrollTo(0, 0)
    }

    override fun onPageResumed(activity: Activity) = onTabShown()

    override fun onPause() {
        details.setVisible(false)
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
