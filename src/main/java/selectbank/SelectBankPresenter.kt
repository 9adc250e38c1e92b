package selectbank

import api.ApiExecutor
import api.TopUpApi
import com.telsalia.bigpay.model.network.request.TopUpSaveBank
import com.telsalia.bigpay.ui.errorhandling.NetworkView
import com.telsalia.bigpay.ui.payment.banktransfer.SelectBankRouter
import com.telsalia.bigpay.ui.payment.banktransfer.SelectBankViewCallbacks
import com.telsalia.bigpay.ui.payment.paymentmethods.TopUpSourceBank
import mvp.BasePresenter
import java.io.IOException
import javax.inject.Inject

/**
 * The list of banks to top up from. Adding a bank ([Mode.ADD_BANK]) saves it among the user's
 * sources and closes; connecting one ([Mode.CONNECT_BANK], the top-up's source list) and the first
 * bank of a new user ([Mode.CONNECT_INITIAL_BANK]) are saved and handed back, since the top-up
 * looks the bank up among the saved sources. Inactive banks are listed but cannot be chosen.
 */
class SelectBankPresenter @Inject constructor(
    private val api: TopUpApi,
    private val executor: ApiExecutor,
) : BasePresenter<SelectBankViewCallbacks, SelectBankRouter>() {

    enum class Mode { ADD_BANK, CONNECT_BANK, CONNECT_INITIAL_BANK }

    private var mode = Mode.ADD_BANK
    private var saving = false

    fun setMode(mode: Mode) {
        this.mode = mode
    }

    fun loadBanks() {
        view?.showProgress()
        executor.enqueue(api.getBanks()) { result ->
            val shown = view ?: return@enqueue
            shown.showContent()
            result.onSuccess { banks ->
                shown.showBanks(banks.sortedWith(compareByDescending<TopUpSourceBank> { it.isActive }.thenBy { it.bankName }))
            }.onFailure { shown.showError(messageFor(shown, it)) }
        }
    }

    fun selectBank(bank: TopUpSourceBank) {
        if (!bank.isActive || saving) return
        val chosen = TopUpSaveBank(bank.bankId, bank.bankName)
        saving = true
        view?.setBusy(true)
        executor.enqueue(api.saveBank(chosen)) { result ->
            saving = false
            view?.setBusy(false)
            result.onSuccess { saved ->
                if (mode == Mode.ADD_BANK) router?.dismiss() else router?.returnSelectedBank(saved)
            }.onFailure { error -> view?.let { it.showError(messageFor(it, error)) } }
        }
    }

    private fun messageFor(view: NetworkView, error: Throwable): String =
        if (error is IOException) view.getNetworkErrorMessage() else view.getServerErrorMessage()
}
