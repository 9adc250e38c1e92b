package p2pflow

import api.ApiExecutor
import api.P2PApi
import api.serverError
import bo.FriendItem
import com.telsalia.bigpay.model.network.interceptor.ErrorCode
import com.telsalia.bigpay.model.network.models.CurrentEvent
import com.telsalia.bigpay.model.network.request.PayData
import com.telsalia.bigpay.ui.payment.p2p.P2PRouter
import com.telsalia.bigpay.ui.payment.p2p.P2PViewCallbacks
import config.CurrencyConfig
import jn.TransactionLimitType
import mvp.BasePresenter
import navigation.LinkSuccessResult
import pay.PayFragmentOptions
import pay.PayState
import java.math.BigDecimal
import javax.inject.Inject

/**
 * Runs the P2P flow of P2PActivity: the pay step, then (when money leaves the wallet) the
 * passcode step, the payment on its way and its outcome: the success step (a festive note during
 * a festival), the split bill's result, or the confirmation screen with the server's error.
 */
class P2PPresenter @Inject constructor(
    private val api: P2PApi,
    private val executor: ApiExecutor,
) : BasePresenter<P2PViewCallbacks, P2PRouter>() {

    private enum class Step { NONE, PAY, PASSCODE, IN_PROGRESS, DONE }

    private lateinit var friend: FriendItem
    private var mode = P2PMode.SEND_MONEY
    private var event: CurrentEvent? = null
    private var origId: String? = null

    private var step = Step.NONE
    private var payment: P2PDetails.PaymentDetails? = null
    private var outcome: Result<Map<String, String>>? = null
    private var outcomeShown = false

    fun setFriend(friend: FriendItem) {
        this.friend = friend
    }

    fun setInitialMode(mode: P2PMode) {
        this.mode = mode
    }

    fun setSpecialEvent(event: CurrentEvent?) {
        this.event = event
    }

    /** The request being answered (REQUEST_MONEY_APPROVE). */
    fun setOrigId(origId: String) {
        this.origId = origId
    }

    fun getSelectedFriend(): FriendItem = friend

    fun getPaymentMode(): P2PMode = mode

    /** Money leaves the wallet in every mode but a request; those ask for the passcode. */
    private fun passcodeRequired(mode: P2PMode) = mode != P2PMode.REQUEST_MONEY

    override fun attachView(view: P2PViewCallbacks) {
        super.attachView(view)
        when {
            step == Step.NONE -> showPay(
                P2PDetails.PaymentDetails(BigDecimal.ZERO, null, null, null, friend, mode, event, passcodeRequired(mode)),
                animated = false,
            )
            step == Step.IN_PROGRESS && outcome != null && !outcomeShown -> showOutcome()
        }
    }

    private fun showPay(details: P2PDetails.PaymentDetails, animated: Boolean) {
        step = Step.PAY
        view?.showPayFragment(details, animated)
    }

    /** What the pay step shows for [details]. */
    fun toPayState(details: P2PDetails.PaymentDetails): PayState = PayState(
        details.friend.displayName ?: details.friend.phoneNumber,
        details.mode,
        details.amount,
        details.note,
        PayFragmentOptions(allowNote = true),
    )

    /** The user asked to pay [details]: the passcode first when it moves money, else straight on. */
    fun submitPayment(details: P2PDetails.PaymentDetails) {
        val withPasscode = details.copy(passcodeRequired = passcodeRequired(details.mode))
        payment = withPasscode
        view?.hideStatusDialog()
        if (withPasscode.passcodeRequired) {
            step = Step.PASSCODE
            view?.showPasscodeFragment(P2PDetails.PasscodeDetails(withPasscode.mode))
        } else {
            send(withPasscode)
        }
    }

    fun onPasscodeConfirmed() {
        payment?.let { send(it) }
    }

    fun onPasscodeCancelled() {
        payment?.let { showPay(it, animated = true) }
    }

    private fun send(details: P2PDetails.PaymentDetails) {
        step = Step.IN_PROGRESS
        outcome = null
        outcomeShown = false
        view?.showPaymentInProgress(P2PDetails.InProgressDetails(details.amount, details.friend))
        val data = PayData(
            destUserId = details.friend.userId,
            phoneNum = details.friend.phoneNumber,
            destContactName = details.friend.displayName,
            amount = details.amount.toPlainString(),
            origId = origId,
            txnNote = details.note,
            label = details.event?.name,
        )
        val call = if (details.mode == P2PMode.REQUEST_MONEY) api.request(data) else api.send(data)
        executor.enqueue(call) { result ->
            outcome = result
            if (view != null) showOutcome()
        }
    }

    private fun showOutcome() {
        outcomeShown = true
        view?.showPaymentProgress(outcome?.isSuccess == true)
    }

    /** The in-progress step started showing the outcome: a banner says it. */
    fun onPaymentInProgress() {
        view?.showStatusBanner(if (outcome?.isSuccess == true) LinkSuccessResult.SUCCESS else LinkSuccessResult.FAIL)
    }

    /** The in-progress step finished: on to the outcome's screen. */
    fun onProgressFinished() {
        view?.hideStatusBanner()
        val details = payment ?: return
        val result = outcome ?: return
        step = Step.DONE
        if (result.isSuccess) {
            val success = P2PDetails.SuccessDetails(details.amount, details.friend, details.event)
            when {
                details.mode == P2PMode.PAY_SPLIT_BILL -> {
                    router?.openSplitBillResult()
                    router?.closeScreen()
                }
                details.event != null && details.event != CurrentEvent.DEFAULT -> view?.showSuccessWithBill(success)
                else -> view?.showSuccessFragment(success)
            }
        } else {
            val error = result.exceptionOrNull()?.serverError()
            val code = ErrorCode.fromCode(error?.code)
            val limit = error?.takeIf { code == ErrorCode.CARD_LIMIT_EXCEED }
            // Today's sending limit passed: the limit screen, with what may still be sent.
            if (limit != null) router?.showTransactionLimitError(
                limit.amountError(details.amount, CurrencyConfig.defaultCurrency(), TransactionLimitType.DAILY_LIMIT))
            else router?.openConfirmation(code, details.friend)
            router?.closeScreen()
        }
    }

    /** The user left the pay step. */
    fun onPayCancelled() {
        router?.closeScreen()
    }

    /** Back: from the passcode to the pay step; ignored while the payment is on its way; else the flow closes. */
    fun onBackPressed() {
        when (step) {
            Step.PASSCODE -> onPasscodeCancelled()
            Step.IN_PROGRESS -> Unit
            else -> router?.closeScreen()
        }
    }
}
