package tq

import api.ActivityApi
import api.ApiExecutor
import api.TransactionsApi
import aq.MonthDate
import com.telsalia.bigpay.model.network.models.recentactivity.ActivityItem
import com.telsalia.bigpay.model.network.models.recentactivity.ActivityItemDb
import com.telsalia.bigpay.model.network.models.recentactivity.ActivityItemsContent
import com.telsalia.bigpay.model.network.models.recentactivity.EndTripParams
import com.telsalia.bigpay.model.network.response.CategoryGroup
import com.telsalia.bigpay.model.network.response.Transaction
import com.telsalia.bigpay.ui.main.transactionhistory.TransactionHistoryRouter
import com.telsalia.bigpay.ui.main.transactionhistory.TransactionHistoryViewCallbacks
import java.text.SimpleDateFormat
import java.util.Calendar
import java.util.Locale
import javax.inject.Inject
import filters.FilterValue
import mvp.BasePresenter
import sn.Recipient
import searchbar.SearchFilterType
import t1.PagedResult

/**
 * The transaction history: loads the user's transactions from the server a page at a time (all of
 * them, or only the hidden ones, optionally of one category in a month or a trip), opens the one
 * tapped, and hides or brings back a transaction once the user confirms.
 */
class TransactionHistoryPresenter @Inject constructor(
    private val api: TransactionsApi,
    private val executor: ApiExecutor,
    private val activityApi: ActivityApi,
) : BasePresenter<TransactionHistoryViewCallbacks, TransactionHistoryRouter>() {

    /** Which transactions the list shows. */
    enum class HistoryViewMode { ALL_TRANSACTIONS, HIDDEN_TRANSACTIONS }

    /** What the list is narrowed to: [category] and the days are asked of the server, [amount], [types], several [categories] and the typed [text] narrow its answer. */
    private data class Filter(val category: CategoryGroup?, val from: String?, val to: String?,
                              val amount: FilterValue.AmountValue? = null,
                              val types: List<Transaction.TransactionType> = emptyList(), val text: String = "",
                              val categories: List<CategoryGroup> = emptyList()) {
        fun matches(item: ActivityItemDb): Boolean {
            val transaction = item.data ?: return amount == null && types.isEmpty() && text.isEmpty()
            val total = transaction.totalAmount
            return (amount?.min?.let { total >= it } ?: true) && (amount?.max?.let { total <= it } ?: true) &&
                (types.isEmpty() || transaction.transactionType in types) &&
                (categories.size < 2 || categories.any { it.name == transaction.categoryGroup?.name }) &&
                "${transaction.getDisplayName()} ${transaction.description.orEmpty()}".contains(text, ignoreCase = true)
        }
    }

    private var mode = HistoryViewMode.ALL_TRANSACTIONS
    private var filter: Filter? = null
    private var searchValues: Map<SearchFilterType, FilterValue> = emptyMap()
    private var searchText = ""
    private val items = ArrayList<ActivityItemDb>()
    private var nextPage = 0
    private var lastPageLoaded = false
    private var loading = false
    private var generation = 0
    private var pendingHide: Pair<ActivityItemDb, Boolean>? = null

    /** A page arrived while no view was attached: it is shown when one attaches. */
    private var unshown = false

    /** The items loaded so far, newest first. */
    val loadedItems: List<ActivityItemDb> get() = items.toList()

    /** A view attaching after the mode was chosen or a page arrived is brought up to date. */
    override fun attachView(view: TransactionHistoryViewCallbacks) {
        super.attachView(view)
        view.setHiddenTransactionFlow(mode == HistoryViewMode.HIDDEN_TRANSACTIONS)
        if (unshown) showItems()
    }

    fun changeMode(mode: HistoryViewMode) {
        this.mode = mode
        view?.setHiddenTransactionFlow(mode == HistoryViewMode.HIDDEN_TRANSACTIONS)
        refresh()
    }

    /** Only [category]'s transactions of [monthDate]. */
    fun filterByMonth(category: CategoryGroup, monthDate: MonthDate) {
        val calendar = Calendar.getInstance().apply { time = monthDate.toDate() }
        val from = DAY.format(calendar.time)
        calendar.set(Calendar.DAY_OF_MONTH, calendar.getActualMaximum(Calendar.DAY_OF_MONTH))
        filter = Filter(category, from, DAY.format(calendar.time))
        refresh()
    }

    /** Only [category]'s transactions made during the trip of [params]. */
    fun filterByEndTrip(category: CategoryGroup, params: EndTripParams) {
        filter = Filter(category, params.startDateTime?.take(10), params.endDateTime?.take(10))
        refresh()
    }

    /** The search bar's chosen filters and typed text (none: every transaction). */
    fun search(values: Map<SearchFilterType, FilterValue> = searchValues, text: String = searchText) {
        searchValues = values
        searchText = text
        val days = values[SearchFilterType.DATE] as? FilterValue.DateRangeValue
        val categories = (values[SearchFilterType.CATEGORY] as? FilterValue.CategoryValue)?.categories.orEmpty()
        filter = if (values.isEmpty() && text.isEmpty()) null else Filter(
            categories.singleOrNull(),
            days?.start?.let { DAY.format(it) }, days?.end?.let { DAY.format(it) },
            values[SearchFilterType.AMOUNT] as? FilterValue.AmountValue,
            (values[SearchFilterType.TYPE] as? FilterValue.TypeValue)?.types.orEmpty(), text, categories)
        refresh()
    }

    /** Loads the list again from its first page. */
    fun refresh() {
        reset()
        loadTransactions()
    }

    /** Forgets the pages loaded; the next load starts from the first. */
    fun reset() {
        generation++
        items.clear()
        nextPage = 0
        lastPageLoaded = false
        loading = false
    }

    /** Loads the next page, unless one is loading or the last was loaded. */
    fun loadTransactions() {
        if (loading || lastPageLoaded) return
        loading = true
        val requested = generation
        if (items.isEmpty()) view?.showLoading()
        val current = filter
        val onPage = { result: Result<Pair<List<ActivityItem<*>>, Boolean>> ->
            if (requested == generation) {
                loading = false
                view?.hideRefreshing()
                result.onSuccess { (content, last) ->
                    items.addAll(content.map { ActivityItemDb.from(it) }.filter { current?.matches(it) ?: true })
                    nextPage++
                    lastPageLoaded = last || content.isEmpty()
                    // A filter narrowing pages on the phone may leave too few rows to scroll to the next page: ask for it now.
                    if (current != null && !lastPageLoaded && items.size < PAGE_SIZE) loadTransactions()
                    showItems()
                }.onFailure {
                    view?.showErrorDialog()
                }
            }
        }
        // The whole history, unfiltered, is the home's activity list: trips and held remittances among the transactions.
        if (mode == HistoryViewMode.ALL_TRANSACTIONS && current == null) {
            executor.enqueue(activityApi.getActivity(nextPage, PAGE_SIZE)) { result -> onPage(result.map { it.content to it.last }) }
            return
        }
        val call = api.getTransactions(nextPage, PAGE_SIZE, mode == HistoryViewMode.HIDDEN_TRANSACTIONS,
            current?.category?.name, current?.from, current?.to)
        executor.enqueue(call) { result -> onPage(result.map { ActivityItemsContent(it).content to it.isLast }) }
    }

    private fun showItems() {
        unshown = view == null
        val view = view ?: return
        view.showItems(PagedResult(items.toList(), !lastPageLoaded))
        if (items.isEmpty()) {
            // The view's showNoResults only changes the message's text: showNoTransactions shows the message.
            view.showNoTransactions()
            if (filter != null) view.showNoResults()
        }
    }

    /** Opens what the tapped item is. */
    fun onItemSelected(item: ActivityItemDb) {
        val router = router ?: return
        item.data?.let { router.openTransaction(it, false, mode == HistoryViewMode.HIDDEN_TRANSACTIONS); return }
        item.transaction?.let { router.openFlutterTransaction(it, false); return }
        item.lockedTransaction?.let { locked ->
            router.showLockedRemittance(locked, Recipient(firstName = locked.beneficiaryFirstName, lastName = locked.beneficiaryLastName), false)
            return
        }
        item.event?.let { event -> event.endTripParams?.let { router.openTrip(event.timeStamp, it) } }
    }

    /** Asks the user to confirm hiding ([hidden]) or bringing back [item]. */
    fun changeHiddenState(item: ActivityItemDb, hidden: Boolean) {
        pendingHide = item to hidden
        if (hidden) view?.showHideConfirmation() else view?.showUnhideConfirmation()
    }

    /** A locked remittance: [locked] items are brought back like any other. */
    fun changeLockedHiddenState(item: ActivityItemDb, hidden: Boolean, locked: Boolean) =
        changeHiddenState(item, hidden)

    /** The user confirmed: the transaction is hidden (or brought back) on the server and leaves this list. */
    fun onHideConfirmed(hide: Boolean) {
        val (item, hidden) = pendingHide ?: return
        pendingHide = null
        if (hidden != hide) return
        val id = item.data?.id ?: item.id.toLongOrNull() ?: return
        view?.setProgressVisibility(true)
        executor.enqueue(api.setHidden(TransactionsApi.HiddenState(id, hide))) { result ->
            view?.setProgressVisibility(false)
            result.onSuccess {
                items.remove(item)
                showItems()
            }.onFailure { view?.showErrorDialog() }
        }
    }

    /** The foreign-worker notice was confirmed: the list is left. */
    fun onForeignWorkerConfirmed() {
        router?.goBack()
    }

    companion object {
        const val PAGE_SIZE = 20
        private val DAY get() = SimpleDateFormat("yyyy-MM-dd", Locale.US)
    }
}
