package no

import com.telsalia.bigpay.ui.bills.BillReminderPopUpCallbacks
import com.telsalia.bigpay.ui.bills.BillReminderPopUpRouter
import javax.inject.Inject
import mvp.BasePresenter
import tm.CategoryItem

/** The bill reminder pop-up: lists the bills due (one by name, several as a list) and leads to paying them. */
class BillsReminderPresenter @Inject constructor() : BasePresenter<BillReminderPopUpCallbacks, BillReminderPopUpRouter>() {

    private var savedCompanies: CategoryItem? = null

    fun setSavedCompanies(companies: CategoryItem) {
        savedCompanies = companies
    }

    /** The pop-up is also its own router. */
    override fun attachView(view: BillReminderPopUpCallbacks) {
        super.attachView(view)
        (view as? BillReminderPopUpRouter)?.let { attachRouter(it) }
    }

    /** Shows the due bills on [view] while it is the attached view; a pop-up without bills closes. */
    fun refreshState(view: BillReminderPopUpCallbacks) {
        if (this.view !== view) return
        val companies = savedCompanies?.companies.orEmpty()
        when (companies.size) {
            0 -> router?.close()
            1 -> view.showSingleBill(companies[0])
            else -> view.showBills(companies.toTypedArray())
        }
    }

    fun onCloseClicked() {
        router?.close()
    }

    fun onPayNowClicked() {
        router?.navigateToPayBills()
        router?.close()
    }
}
