/*
 * Rebuilds a vertical list of full-width buttons, one per company sorted by name ignoring case,
 * and passes a tap to the single listener last set.
 */
package selectcompany

import android.content.Context
import android.widget.Button
import android.widget.LinearLayout
import billing.BillCompany

/** The companies whose bills can be paid, one row each, by name. */
class SelectCompanyView(context: Context) : LinearLayout(context) {

    private var listener: ((BillCompany) -> Unit)? = null

    init {
        orientation = VERTICAL
    }

    fun setCompanies(companies: ArrayList<BillCompany>) {
        removeAllViews()
        companies.sortedBy { it.name.lowercase() }.forEach { company ->
            addView(Button(context).apply {
                text = company.name
                // The listener is read at tap time, so one set after setCompanies still gets the
                // clicks; with none set, a tap does nothing.
                setOnClickListener { listener?.invoke(company) }
            }, LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT))
        }
    }

    fun setOnCompanyClickListener(listener: (BillCompany) -> Unit) {
        this.listener = listener
    }
}
