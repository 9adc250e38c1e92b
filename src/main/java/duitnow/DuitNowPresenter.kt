package duitnow

import api.ApiExecutor
import api.DuitNowApi
import api.serverError
import com.telsalia.bigpay.model.network.interceptor.ErrorCode
import com.telsalia.bigpay.model.network.response.Transaction
import java.io.IOException
import java.math.BigDecimal
import javax.inject.Inject
import xr.DuitNowData

/**
 * A DuitNow QR payment: an amount is payable when positive (and, for a QR that fixes one, that
 * amount); paying answers with the transaction, or the back end's error code.
 */
class DuitNowPresenter @Inject constructor(
    private val api: DuitNowApi,
    private val executor: ApiExecutor,
) {
    /** What the payment screen shows of the payment. */
    interface View {
        fun showProgress(show: Boolean)

        fun onPaid(transaction: Transaction)

        fun showErrorDialog(errorCode: ErrorCode?)

        fun showNetworkError()
    }

    private var view: View? = null
    private var paying = false

    fun attach(view: View) {
        this.view = view
    }

    fun detach(view: View) {
        if (this.view === view) this.view = null
    }

    /** Whether [amount] can be paid for [data]. */
    fun isPayable(data: DuitNowData, amount: BigDecimal?): Boolean =
        amount != null && amount.signum() > 0 && (data.amount.signum() == 0 || data.amount.compareTo(amount) == 0)

    fun pay(data: DuitNowData, amount: BigDecimal?) {
        if (paying || !isPayable(data, amount)) return
        paying = true
        view?.showProgress(true)
        executor.enqueue(api.pay(DuitNowApi.DuitNowPayment(data.qrId, amount!!.setScale(2, java.math.RoundingMode.HALF_UP).toPlainString()))) { result ->
            paying = false
            view?.showProgress(false)
            result.onSuccess { view?.onPaid(it) }.onFailure { error ->
                if (error is IOException) view?.showNetworkError()
                else view?.showErrorDialog(ErrorCode.fromCode(error.serverError()?.code))
            }
        }
    }
}
