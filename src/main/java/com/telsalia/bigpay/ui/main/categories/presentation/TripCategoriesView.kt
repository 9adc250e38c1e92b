/*
 * Custom view listing a trip's spending categories, largest volume first, where tapping a category
 * opens its transactions. It creates its adapter and registers itself as the presenter's view and
 * router when attached to a window. Swipe-refresh and onResume both ask the presenter to refresh.
 * The host must call setListener and setTripParams before data or taps arrive, because both stored
 * values are lateinit. When a category needs a group choice, a picker offers utilities or bill
 * payment and sends the resulting copy back to the presenter.
 */
package com.telsalia.bigpay.ui.main.categories.presentation

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.fragment.app.FragmentActivity
import androidx.recyclerview.widget.RecyclerView
import picker.CategoryOption
import picker.CategoryOptionListener
import picker.CategoryPickerDialog
import com.telsalia.bigpay.R
import com.telsalia.bigpay.app.BigPayApp
import com.telsalia.bigpay.model.network.models.recentactivity.EndTripParams
import com.telsalia.bigpay.model.network.response.Category
import com.telsalia.bigpay.model.network.response.CategoryGroup
import com.telsalia.bigpay.ui.tripsummary.TripSummaryActivity
import com.telsalia.bigpay.ui.tripsummary.tripcategorytransactions.TripCategoryTransactionsActivity
import javax.inject.Inject

class TripCategoriesView @JvmOverloads constructor(
        context: Context,
        attrs: AttributeSet? = null,
        defStyle: Int = 0
) : CategoriesView(context, attrs, defStyle), TripCategoriesViewCallBacks, TripCategoriesRouter {
    @Inject internal lateinit var presenter: TripCategoriesPresenter

    private lateinit var tripExpensesAdapter: ExpensesAdapter
    private lateinit var categoriesListener: TripSummaryActivity.CategoriesListener
    private lateinit var tripParams: EndTripParams

    init {
        BigPayApp[getContext()].inject(this)
        swipeRefreshLayout.setOnRefreshListener { presenter.refreshCategories() }
    }

    override fun showCategories(categories: List<Category>) {
        tripExpensesAdapter.replaceCategories(categories)

        // categoriesListener is lateinit, so categories arriving before setListener throw
        // UninitializedPropertyAccessException.
        categoriesListener.onCategoriesChanged(categories)
    }

    override fun showCategoryPicker(category: Category) {
        val utilitiesCard = CategoryOption(-1, context.getString(R.string.utilities_card))
        val utilitiesBill = CategoryOption(-1, context.getString(R.string.utilities_bills))

        val options = listOf(utilitiesCard, utilitiesBill)
        // The host context is cast to FragmentActivity, so hosting this view in any other context
        // throws ClassCastException.
        CategoryPickerDialog.show(context as FragmentActivity,
                options,
                object: CategoryOptionListener {
                    override fun onOptionSelected(option: CategoryOption) {
                        val selected: Category = when(option) {
                            // Only a match with utilitiesCard gives UTILITIES; any other option
                            // falls through to BILL_PAYMENT.
                            utilitiesCard -> category.copy(group = CategoryGroup.UTILITIES)
                            else ->  category.copy(group = CategoryGroup.BILL_PAYMENT)
                        }
                        // The picker passes true here, while a list tap in the adapter passes
                        // false for the same call.
                        presenter.selectCategory(selected, true)
                    }
                })
    }

    override fun openCategoryTransactions(category: Category) {
        // Categories without a group are ignored, and tripParams must already be set through
        // setTripParams.
        val group = category.group ?: return
        TripCategoryTransactionsActivity.start(context, group, tripParams)
    }

    override fun onAttachedToWindow() {
        super.onAttachedToWindow()

        // A new, empty adapter is created on every attach, so the list stays blank until the
        // refresh below returns. Reading categoryCount before the first attach throws.
        tripExpensesAdapter = ExpensesAdapter(presenter)
        recyclerView.adapter = tripExpensesAdapter

        // In layout preview isInEditMode is true, and the presenter is not wired as view or
        // router.
        if (!isInEditMode) {
            presenter.attachView(this)
            presenter.attachRouter(this)
        }

        presenter.refreshCategories()
    }

    fun onResume() {
        presenter.refreshCategories()
    }

    override val categoryCount: Int
        get() = tripExpensesAdapter.getItemCount()

    fun setListener(listener: TripSummaryActivity.CategoriesListener) {
        this.categoriesListener = listener
    }

    /**
     * The params are kept for openCategoryTransactions before loading starts.
     */
    fun setTripParams(params: EndTripParams) {
        tripParams = params
        presenter.loadCategories(params)
    }

    private class ExpensesAdapter(private val presenter: TripCategoriesPresenter) : RecyclerView.Adapter<CategoriesView.CategoryViewHolder>() {
        private val items = ArrayList<Category>()

        override fun onBindViewHolder(holder: CategoriesView.CategoryViewHolder, position: Int) {
            val item = items[position]

            CategoriesView.CategoryItemBinder.bind(item, holder) { presenter.selectCategory(item, false) }
        }

        override fun getItemCount(): Int {
            return items.size
        }

        override fun onCreateViewHolder(parent: ViewGroup, i: Int): CategoriesView.CategoryViewHolder {
            val view = LayoutInflater.from(parent.context).inflate(R.layout.category_item, parent, false)

            return CategoriesView.CategoryViewHolder(view)
        }

        fun replaceCategories(categories: List<Category>) {
            items.clear()
            // Sorted by volume in descending order: volumes 5, 20, 10 become 20, 10, 5.
            // compareValues ranks null below any value, and the swapped arguments put nulls last.
            items.addAll(categories.sortedWith(Comparator { o1, o2 -> compareValues(o2.volume, o1.volume)}))
            // The whole list is redrawn, since any item's position may change after sorting.
            notifyDataSetChanged()
        }
    }

}
