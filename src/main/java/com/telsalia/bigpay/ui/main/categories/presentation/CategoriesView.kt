/*
 * A base view for category lists: it inflates a refreshable list with an empty-state text, and
 * each subclass provides the adapter and categoryCount. The presenter's progress, empty and error
 * callbacks are answered here. Errors are passed on to the refresh layout. CategoryViewHolder and
 * CategoryItemBinder give subclasses one shared way to fill a row.
 */
package com.telsalia.bigpay.ui.main.categories.presentation

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.widget.FrameLayout
import android.widget.TextView
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import categories.CategoryGroupItem
import com.telsalia.bigpay.R
import com.telsalia.bigpay.model.network.response.Category
import lm.BaseRefreshView

/**
 * A pull-to-refresh list of spending categories with an empty state; subclasses give the list its
 * adapter and say how many categories it holds ([categoryCount]).
 */
abstract class CategoriesView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyle: Int = 0
) : FrameLayout(context, attrs, defStyle), CategoriesViewCallbacks {

    protected val swipeRefreshLayout: BaseRefreshView
    protected val recyclerView: RecyclerView
    private val emptyView: TextView

    init {
        // Attached to this layout at inflation, so the findViewById calls below find the children.
        LayoutInflater.from(context).inflate(R.layout.view_categories, this, true)
        swipeRefreshLayout = findViewById(R.id.categoriesRefresh)
        recyclerView = findViewById(R.id.categoriesList)
        recyclerView.layoutManager = LinearLayoutManager(context)
        emptyView = findViewById(R.id.categoriesEmpty)
    }

    /** How many categories the list shows. */
    abstract val categoryCount: Int

    override fun showProgress() = setProgressVisibility(true)

    override fun hideProgress() = setProgressVisibility(false)

    /**
     * Ends loading and shows the empty text only when the subclass reports zero categories.
     */
    override fun hideProgress3() {
        hideProgress()
        emptyView.visibility = if (categoryCount == 0) View.VISIBLE else View.GONE
    }

    override fun setProgressVisibility(visible: Boolean) {
        swipeRefreshLayout.isRefreshing = visible
        // The empty text is hidden while refreshing, but hiding progress does not bring it back.
        // hideProgress3 or showEmptyState decides that.
        if (visible) emptyView.visibility = View.GONE
    }

    override fun showEmptyState() {
        emptyView.visibility = View.VISIBLE
    }

    /**
     * Every error callback is handed to the refresh layout, which owns the dialogs and messages.
     */
    override fun showErrorDialog() = swipeRefreshLayout.showErrorDialog()

    override fun showError(errorMessage: String) = swipeRefreshLayout.showError(errorMessage)

    override fun getNetworkErrorMessage(): String = swipeRefreshLayout.getNetworkErrorMessage()

    override fun getServerErrorMessage(): String = swipeRefreshLayout.getServerErrorMessage()

    override fun getErrorMessage(errorCode: com.telsalia.bigpay.model.network.interceptor.ErrorCode): String =
        swipeRefreshLayout.getErrorMessage(errorCode)

    /** A category row: its name, how many transactions and how much was spent. */
    class CategoryViewHolder(view: View) : RecyclerView.ViewHolder(view) {
        val name: TextView = view.findViewById(R.id.categoryItemName)
        val count: TextView = view.findViewById(R.id.categoryItemCount)
        val volume: TextView = view.findViewById(R.id.categoryItemVolume)
    }

    /** Fills a category row and runs the tap action on a tap of it. */
    object CategoryItemBinder {
        fun bind(item: Category, holder: CategoryViewHolder, onClick: () -> Unit) {
            val context = holder.itemView.context
            // The name comes from the group's string resource when CategoryGroupItem knows the
            // group. Otherwise it is the group's own name, and it is empty when there is no group.
            holder.name.text = item.group?.let { CategoryGroupItem.fromGroup(it) }?.let { context.getString(it.nameRes) }
                ?: item.group?.name.orEmpty()
            // The count, converted to Int, picks the plural form. The count itself is the format
            // argument.
            holder.count.text = context.resources.getQuantityString(R.plurals.category_transaction_count, item.count.toInt(), item.count)
            // Rounded half up to two places. toPlainString avoids exponent form, so 12.345 shows
            // as 12.35 and 1E+3 as 1000.00.
            holder.volume.text = item.volume.setScale(2, java.math.RoundingMode.HALF_UP).toPlainString()
            holder.itemView.setOnClickListener { onClick() }
        }
    }
}
