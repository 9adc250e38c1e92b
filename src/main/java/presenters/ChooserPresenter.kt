package presenters

import com.telsalia.bigpay.ui.payment.remittances.recipientdetails.DataChoosingViewCallbacks
import mvp.BasePresenter
import mvp.BaseRouter
import remittance.ChooserDataType
import repository.DropdownsRepository
import sn.ChooserItem
import z20.Logger
import javax.inject.Inject

/**
 * The cash pick-up region chooser: shows the regions under the chosen parent (a province),
 * fetched from the server. A failed fetch is logged and shows no regions.
 */
class ChooserPresenter @Inject constructor(
    private val repository: DropdownsRepository,
) : BasePresenter<DataChoosingViewCallbacks, BaseRouter>() {

    fun loadItems(parent: ChooserItem) {
        repository.fetchItems(ChooserDataType.CASH_PICKUP_REGIONS, parent.id) { result ->
            result.onSuccess { view?.showItems(it) }
                .onFailure {
                    Logger.e(it)
                    view?.showItems(emptyList())
                }
        }
    }
}
