package remittance

import com.telsalia.bigpay.ui.payment.remittances.recipientdetails.BankChoosingViewCallbacks
import mvp.BasePresenter
import mvp.BaseRouter
import repository.DropdownsRepository
import sn.ChooserItem
import z20.Logger
import javax.inject.Inject

/**
 * The bank chooser: lists the banks of the transfer's country (fetched once from the server),
 * titled with the country's name; a bank's details open and close with a tap on its name, and a
 * picked bank goes back to the form. Without a transfer country there is no list to show.
 */
class BankChoosingPresenter @Inject constructor(
    private val repository: DropdownsRepository,
) : BasePresenter<BankChoosingViewCallbacks, BaseRouter>() {

    private var banks: List<BankListItem>? = null

    override fun attachView(view: BankChoosingViewCallbacks) {
        super.attachView(view)
        view.showBankList()
        val country = repository.transferCountry ?: return
        view.showListTitle(country.name)
        banks?.let { view.showBanks(it); return }
        repository.fetchItems(ChooserDataType.BANKS, country.code) { result ->
            result.onSuccess { items ->
                val list = items.map { BankListItem(it, false) }
                banks = list
                this.view?.showBanks(list)
            }.onFailure { Logger.e(it) }
        }
    }

    /** Keeps the bank's open or closed details for when the list is shown again. */
    fun onHeaderClicked(bankId: Int) {
        banks = banks?.mapIndexed { index, bank -> if (index == bankId) bank.copy(expanded = !bank.expanded) else bank }
    }

    fun onBankClicked(item: ChooserItem) {
        view?.onBankSelected(item)
    }
}
