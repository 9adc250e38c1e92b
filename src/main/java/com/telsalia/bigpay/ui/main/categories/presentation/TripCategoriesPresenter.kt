package com.telsalia.bigpay.ui.main.categories.presentation

import api.ApiExecutor
import api.TransactionsApi
import com.telsalia.bigpay.model.network.models.recentactivity.EndTripParams
import com.telsalia.bigpay.model.network.response.Category
import com.telsalia.bigpay.model.network.response.CategoryGroup
import javax.inject.Inject
import mvp.BasePresenter

/**
 * The spending by category of one trip: loads it from the server for the trip's days, and opens a
 * tapped category's transactions. A utilities category is first split by the user into card
 * utilities or bill payments.
 */
class TripCategoriesPresenter @Inject constructor(
    private val api: TransactionsApi,
    private val executor: ApiExecutor
) : BasePresenter<TripCategoriesViewCallBacks, TripCategoriesRouter>() {

    private var params: EndTripParams? = null
    private var categories: List<Category>? = null
    private var generation = 0

    override fun attachView(view: TripCategoriesViewCallBacks) {
        super.attachView(view)
        categories?.let { view.showCategories(it) }
    }

    /** Loads the categories of the trip of [params]. */
    fun loadCategories(params: EndTripParams) {
        this.params = params
        refreshCategories()
    }

    /** Loads the trip's categories again; nothing before a trip is set. */
    fun refreshCategories() {
        val trip = params ?: return
        val requested = ++generation
        view?.showProgress()
        executor.enqueue(api.getCategories(trip.startDateTime?.take(10), trip.endDateTime?.take(10))) { result ->
            if (requested != generation) return@enqueue
            result.onSuccess { loaded ->
                categories = loaded
                view?.showCategories(loaded)
                if (loaded.isEmpty()) view?.showEmptyState()
            }.onFailure {
                view?.showErrorDialog()
            }
            view?.hideProgress3()
        }
    }

    /**
     * Opens [category]'s transactions. A utilities category the user has not split yet ([picked]
     * false) asks first whether it is card utilities or bill payments.
     */
    fun selectCategory(category: Category, picked: Boolean) {
        if (!picked && category.group == CategoryGroup.UTILITIES) {
            view?.showCategoryPicker(category)
        } else {
            router?.openCategoryTransactions(category)
        }
    }
}
