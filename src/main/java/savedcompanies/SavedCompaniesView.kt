/*
 * Shows saved bills as a vertical list of buttons above a fixed "new bill" entry; setCompaniesList
 * rebuilds the rows, and a tap hands its SavedCompany to the last listener set.
 */
package savedcompanies

import android.content.Context
import android.widget.Button
import android.widget.LinearLayout
import android.widget.TextView
import billing.SavedCompany
import com.telsalia.bigpay.R

/** The user's saved bills, one row each (their own name, else the company's, and the customer number), and "new bill". */
class SavedCompaniesView(context: Context) : LinearLayout(context) {

    val rows = LinearLayout(context).apply { orientation = VERTICAL }
    val newBill = TextView(context).apply {
        id = R.id.billsSavedNewTransferSection
        setText(R.string.bills_new_bill)
    }

    /**
     * Read when a row is tapped, not when it is built, so it may be set before or after
     * setCompaniesList; while null, taps do nothing.
     */
    private var listener: ((SavedCompany) -> Unit)? = null

    init {
        orientation = VERTICAL
        addView(rows, LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT))
        addView(newBill, LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT))
    }

    fun setOnSavedCompanyClickListener(listener: (SavedCompany) -> Unit) {
        this.listener = listener
    }

    fun setCompaniesList(companies: ArrayList<SavedCompany>) {
        // Old rows go first, so each call shows only the given list; an empty list leaves just the
        // new bill entry.
        rows.removeAllViews()
        companies.forEach { saved ->
            rows.addView(Button(context).apply {
                text = context.getString(R.string.bills_saved_row, saved.customName ?: saved.company.name, saved.accountNumber)
                setOnClickListener { listener?.invoke(saved) }
            }, LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT))
        }
    }
}
