package remittance

import com.telsalia.bigpay.ui.payment.remittances.recipientdetails.DataChoosingViewCallbacks
import mvp.BaseRouter
import mvp.BasePresenter
import repository.DropdownsRepository
import sn.ChooserItem
import z20.Logger
import javax.inject.Inject

/**
 * Fills a pick-list screen: once its list type is set, attaching the view shows the list, fetched
 * from the server the first time and kept for later attaches. A failed fetch is logged and leaves
 * the list empty, so the user can go back and open it again.
 */
class DataChoosingPresenter @Inject constructor(
    private val repository: DropdownsRepository,
) : BasePresenter<DataChoosingViewCallbacks, BaseRouter>() {

    private var dataType: ChooserDataType? = null
    private var items: List<ChooserItem>? = null
    private var loading = false

    fun setDataType(type: ChooserDataType) {
        if (type != dataType) items = null
        dataType = type
    }

    override fun attachView(view: DataChoosingViewCallbacks) {
        super.attachView(view)
        items?.let { view.showItems(it); return }
        val type = dataType ?: return
        if (loading) return
        loading = true
        repository.fetchItems(type) { result ->
            loading = false
            result.onSuccess { list ->
                items = list
                this.view?.showItems(list)
            }.onFailure { error ->
                Logger.e(error)
                this.view?.showItems(emptyList())
            }
        }
    }
}
