package banks

import com.telsalia.bigpay.ui.payment.remittances.supportedbanks.SupportedBanksViewCallback
import mvp.BasePresenter
import mvp.BaseRouter
import repository.DropdownsRepository
import javax.inject.Inject

/**
 * The supported banks list: shows the banks the server named in its last supported-banks answer
 * (fetched by the screen that opened the list); none when there was no answer.
 */
class SupportedBanksPresenter @Inject constructor(
    private val repository: DropdownsRepository,
) : BasePresenter<SupportedBanksViewCallback, BaseRouter>() {

    override fun attachView(view: SupportedBanksViewCallback) {
        super.attachView(view)
        view.showBanks(repository.supportedBanks?.banks.orEmpty())
    }
}
