package et

import android.content.Context
import androidx.work.OneTimeWorkRequest
import androidx.work.WorkManager
import api.ApiExecutor
import api.ServerError
import api.TopUpApi
import api.serverError
import com.telsalia.bigpay.R
import com.telsalia.bigpay.app.topupservice.TopUpCallbackWorker
import com.telsalia.bigpay.model.network.interceptor.ErrorCode
import com.telsalia.bigpay.model.network.request.BpLocation
import com.telsalia.bigpay.model.network.request.TopUpBankData
import com.telsalia.bigpay.model.network.request.TopUpData
import com.telsalia.bigpay.model.network.response.TopUpResult
import com.telsalia.bigpay.model.network.response.TopUpState
import com.telsalia.bigpay.model.network.response.Transaction
import com.telsalia.bigpay.ui.payment.paymentmethods.TopUpSourceBank
import com.telsalia.bigpay.ui.payment.paymentmethods.TopUpSourceCard
import com.telsalia.bigpay.ui.payment.topup.TopUpRouter
import com.telsalia.bigpay.ui.payment.topup.TopUpViewCallbacks
import core.BigPayPreferences
import core.TopUpCallback
import fs.AddCardData
import fs.SourceSelectionListener
import fs.TopUpSources
import `in`.FeatureFlags
import java.io.IOException
import java.math.BigDecimal
import java.util.UUID
import javax.inject.Inject
import jn.AmountError
import jn.TransactionLimitType
import mvp.BasePresenter
import payment.LocationData
import sv.SourceType
import wn.AutoTopUpPreferences
import wn.AutoTopUpStatus
import x3.ScannedCard

/**
 * The top-up screen's steps ([TopUpStage]): the amount, the source (a saved card, a new card, a
 * bank, cash), the card's CVC or the bank's page, then the result. [flow] says what the top-up is
 * for: the user's own ([Flow.DEFAULT]), the first one after sign-up ([Flow.INITIAL]) or money for
 * a payment ([Flow.PAYMENT]); each ends on its own result screen. Back goes to the step before.
 */
class TopUpPresenter @Inject constructor(
    private val api: TopUpApi,
    private val executor: ApiExecutor,
    private val preferences: BigPayPreferences,
    private val context: Context,
) : BasePresenter<TopUpViewCallbacks, TopUpRouter>() {

    enum class Flow { DEFAULT, INITIAL, PAYMENT }

    var flow = Flow.DEFAULT

    /** The amount the screen was opened with (null for none). */
    var presetAmount: Double? = null
        private set

    /** The amount being topped up; null until a valid one is entered. */
    var topUpAmount: BigDecimal? = null
        private set

    /** The wallet's balance as last heard (after a top-up: with it). */
    var availableBalance: BigDecimal? = null
        private set

    private var sources: TopUpSources? = null
    private val stages = ArrayList<TopUpStage>()
    private var accountFlow = false
    private var browserInfo: String? = null
    private var location: LocationData? = null
    private var paymentRequestId: String? = null
    private var pendingBank: TopUpSourceBank? = null
    private var pendingCardTopUp: Pair<TopUpSourceCard, String>? = null
    private var autoTopUpCard: TopUpSourceCard? = null
    private var busy = false

    val currentStage: TopUpStage? get() = stages.lastOrNull()

    /** A screen attaching shows the step the top-up is on (the screen starts it before it attaches). */
    override fun attachView(view: TopUpViewCallbacks) {
        super.attachView(view)
        currentStage?.let { display(it) }
    }

    /** Starts the screen on its first step, with [prefillAmount] (0 for none) as the amount offered. */
    fun init(prefillAmount: Double) {
        if (prefillAmount > 0) {
            presetAmount = prefillAmount
            if (topUpAmount == null) topUpAmount = BigDecimal.valueOf(prefillAmount)
        }
        val first = view?.getInitialStage() ?: TopUpStage.Amount("")
        stages.clear()
        show(first)
        loadSources { if (first is TopUpStage.Loading) showSourcesList() }
    }

    fun setAccountFlow(accountFlow: Boolean) {
        this.accountFlow = accountFlow
    }

    fun setBrowserInfo(browserInfo: String) {
        this.browserInfo = browserInfo
    }

    internal fun setLocation(location: LocationData?) {
        this.location = location
    }

    /**
     * The amount the user settled on ([amount] as typed: digits, separators and decimals). A valid
     * one takes the user on to choose the source; one that is no positive number stays on the step.
     */
    fun setAmount(amount: String?) {
        val value = amount?.replace(",", "")?.trim()?.toBigDecimalOrNull()
        if (value == null || value.signum() <= 0) {
            topUpAmount = null
            return
        }
        topUpAmount = value
        if (view == null || currentStage !is TopUpStage.Amount) return
        showSourcesList()
    }

    /** What the list of sources passes on when the user picks something in it. */
    val sourceSelectedListener = object : SourceSelectionListener.Listener {
        override fun onHelpClicked() {
            router?.openCashTopUpFaq()
        }

        override fun onAddCardSelected() = onAddCardRequested()

        override fun onAutoTopUpClicked() = showAutoTopUp()

        override fun onAddCreditCardSelected() = onAddCardTypeSelected(true)

        override fun onAddDebitCardSelected() = onAddCardTypeSelected(false)

        override fun onBankSelected(bank: TopUpSourceBank) {
            view?.onSourceSelected(SourceType.BANK)
            startBankTopUp(bank)
        }

        override fun onCashClicked() {
            view?.onSourceSelected(SourceType.CASH)
            router?.openCashTopUp(amountText())
        }

        override fun onBankTransferClicked() {
            router?.openBankSelection()
        }

        override fun onCardSelected(card: TopUpSourceCard) = this@TopUpPresenter.onCardSelected(card)
    }

    fun onAddCardRequested() {
        show(cardInput(null))
    }

    fun onAddCardTypeSelected(isCreditCard: Boolean) {
        show(cardInput(isCreditCard))
    }

    /**
     * A saved card picked: to top up from (its CVC is asked next, on a page of its own when a credit
     * card fee may apply) or, while choosing the auto top-up's card, as that card.
     */
    fun onCardSelected(card: TopUpSourceCard) {
        val stage = currentStage
        if (stage is TopUpStage.SourceSelection && stage.cardMode == TopUpStage.CardMode.AUTO_TOP_UP) {
            autoTopUpCard = card
            view?.setAutoTopUpCard(card)
            returnToStage(TopUpStage.AutoTopUp::class.java)
            return
        }
        view?.onSourceSelected(SourceType.CARD)
        if (FeatureFlags.isEnabled("CREDIT_CARD_TOPUP_FEE")) {
            show(TopUpStage.CardFee(card, cardOptions(), sources?.creditCardFeeLimit, topUpAmount?.toDouble(), currency()))
        } else {
            show(TopUpStage.CardVerification(card))
        }
    }

    /** A new card filled in: it is saved among the sources, then topped up from with its CVC. */
    fun onCardFilled(card: ScannedCard, fundType: TopUpSourceCard.CardFundType?) {
        if (busy) return
        setBusy(true)
        val data = AddCardData(card.number, card.expiryMonth, card.expiryYear, card.holderName, fundType)
        executor.enqueue(api.addCard(data)) { result ->
            result.onSuccess { saved ->
                sources = sources?.copy(cards = sources!!.cards + saved)
                setBusy(false)
                submitCvc(saved, card.cvc)
            }.onFailure { error ->
                setBusy(false)
                onTopUpError(error)
            }
        }
    }

    /**
     * Tops up [topUpAmount] from [card] with [cvc]. A credit card above the fee limit first shows
     * the fee notice; the top-up goes on once the user accepts it ([onCardFeeAccepted]).
     */
    fun submitCvc(card: TopUpSourceCard, cvc: String) {
        val amount = topUpAmount ?: return show(TopUpStage.Amount(""))
        val feeLimit = sources?.creditCardFeeLimit
        if (card.cardFundType == TopUpSourceCard.CardFundType.CREDIT_CARD && feeLimit != null && amount > feeLimit &&
            FeatureFlags.isEnabled("CREDIT_CARD_TOPUP_FEE")
        ) {
            pendingCardTopUp = card to cvc
            router?.showCreditCardFeeInfo(feeLimit)
            return
        }
        topUpWithCard(card, cvc, amount)
    }

    fun onCardFeeAccepted() {
        val (card, cvc) = pendingCardTopUp ?: return
        pendingCardTopUp = null
        val amount = topUpAmount ?: return
        topUpWithCard(card, cvc, amount)
    }

    /** The CVC dialog closed: a verification step (which is only that dialog) is left. */
    fun onCvcDialogDismissed() {
        if (currentStage is TopUpStage.CardVerification && !busy) {
            stages.removeAt(stages.size - 1)
        }
    }

    /** A bank chosen on the bank list (by [bankId]): topped up from once the list of sources knows it. */
    fun onBankIdSelected(bankId: String) {
        view?.onSourceSelected(SourceType.BANK)
        loadSources { loaded ->
            val bank = loaded.banks.firstOrNull { it.bankId == bankId }
            if (bank != null) startBankTopUp(bank) else view?.showProgress(false)
        }
    }

    /** The passcode confirmed the bank top-up that waited for it. */
    fun onPasscodeSuccess() {
        val bank = pendingBank ?: return
        pendingBank = null
        topUpWithBank(bank)
    }

    fun onRedirectUrl(url: String) {
        show(TopUpStage.Loading)
    }

    /** The provider's page says the payment went through: the back end is told and answers with the outcome. */
    fun onRedirectSuccess(paymentDetails: Map<String, String>) = sendCallback(paymentDetails, null)

    /** The provider's page refused the payment, with its response code. */
    fun onRedirectFailure(paymentDetails: Map<String, String>) =
        sendCallback(paymentDetails, paymentDetails["responseCode"] ?: "FAILED")

    fun onRedirectCancel() {
        returnToStage(TopUpStage.PaymentMethodList::class.java)
    }

    fun onSummaryAction() {
        router?.close()
    }

    private fun showAutoTopUp() {
        val loaded = sources ?: return
        val configuration = loaded.autoTopUpConfiguration ?: return
        val amounts = generateSequence(configuration.minAmount) { it + configuration.minAmount }
            .takeWhile { it <= configuration.maxAmount }.take(5).toList()
        show(TopUpStage.AutoTopUp(loaded.autoTopUpPreferences, configuration, amounts, loaded.autoTopUp == AutoTopUpStatus.ENABLED))
    }

    /**
     * Saves the auto top-up. Without a card yet, the user picks one first (then saves again).
     * Switching it on for the first time, on again, or off each ends on its own result screen.
     */
    fun onAutoTopUpChanged(preferences: AutoTopUpPreferences, enabled: Boolean) {
        val cardId = preferences.cardId ?: autoTopUpCard?.id
        if (enabled && cardId == null) {
            show(TopUpStage.SourceSelection(TopUpStage.CardMode.AUTO_TOP_UP))
            return
        }
        val saved = preferences.copy(cardId = cardId)
        val created = sources?.autoTopUpPreferences == null
        setBusy(true)
        executor.enqueue(api.saveAutoTopUp(TopUpApi.AutoTopUpRequest(saved, enabled))) { result ->
            setBusy(false)
            result.onSuccess { updated ->
                sources = updated
                view?.onAutoTopUpSaved(true)
                when {
                    !enabled -> router?.onAutoTopUpDeactivated(saved)
                    created -> router?.onAutoTopUpCreated(saved)
                    else -> router?.onAutoTopUpActivated(saved)
                }
            }.onFailure { error ->
                view?.onAutoTopUpSaved(false)
                if (error is IOException) router?.showNetworkError() else view?.showChatError()
            }
        }
    }

    fun onAutoTopUpDismissed() {
        returnToStage(TopUpStage.PaymentMethodList::class.java)
    }

    /** The limit screen's "change amount": back to the amount, to enter a smaller one. */
    fun retryAfterLimit() {
        returnToStage(TopUpStage.Amount::class.java)
        view?.toggleKeyboard(true)
    }

    /** The limit screen gave back the amount that may still go ([allowed]); it becomes the amount offered. */
    fun onLimitErrorResult(allowed: Double) {
        if (allowed > 0) {
            topUpAmount = BigDecimal.valueOf(allowed)
            (stages.firstOrNull { it is TopUpStage.Amount } as? TopUpStage.Amount)?.amount = amountText()
        }
    }

    /** The top-up that hit a limit is given up: the user is back where the amount is chosen. */
    fun onLimitCancel() {
        setBusy(false)
        if (stages.any { it is TopUpStage.Amount }) returnToStage(TopUpStage.Amount::class.java)
        else returnToStage(TopUpStage.PaymentMethodList::class.java)
    }

    /** Back: the step before, or out of the screen from the first one. */
    fun onBack() {
        if (busy) return
        if (stages.size <= 1) {
            router?.close()
            return
        }
        stages.removeAt(stages.size - 1)
        stages.lastOrNull()?.let { display(it) }
    }

    /** Goes back to the latest step of kind [stage] (the steps after it are left). */
    fun returnToStage(stage: Class<out TopUpStage>) {
        val index = stages.indexOfLast { stage.isInstance(it) }
        if (index < 0) return
        while (stages.size > index + 1) stages.removeAt(stages.size - 1)
        display(stages[index])
    }

    private fun show(stage: TopUpStage) {
        // A dialog-only step, a wait or a repeat of the step on top replaces that step.
        val top = currentStage
        if (top != null && (top::class == stage::class || top is TopUpStage.Loading || top is TopUpStage.CardVerification)) stages.removeAt(stages.size - 1)
        stages.add(stage)
        display(stage)
    }

    private fun display(stage: TopUpStage) {
        val shown = view ?: return
        if (stage !is TopUpStage.Loading) shown.showProgress(false)
        val hideBack = flow == Flow.INITIAL && stages.size <= 1
        if (stage is TopUpStage.Amount) shown.setToolbarTransparent(R.string.top_up, hideBack)
        else shown.setToolbarDark(R.string.top_up, hideBack)
        shown.showPaymentMethod(stage)
    }

    private fun showSourcesList() {
        val loaded = sources
        if (loaded == null) {
            show(TopUpStage.Loading)
            loadSources { showSourcesList() }
            return
        }
        val amount = topUpAmount
        if (amount != null && loaded.limit != null && amount > loaded.limit) {
            router?.showTransactionLimitError(
                AmountError(amount, loaded.limit, loaded.limit, loaded.currency, TransactionLimitType.WALLET_BALANCE_LIMIT)
            )
            return
        }
        show(
            TopUpStage.PaymentMethodList(
                loaded.items,
                loaded.autoTopUp,
                loaded.autoTopUpConfiguration,
                loaded.limit,
                showDashboardButton = flow == Flow.INITIAL,
            )
        )
    }

    private fun loadSources(then: (TopUpSources) -> Unit) {
        executor.enqueue(api.getSources()) { result ->
            result.onSuccess { loaded ->
                sources = loaded
                availableBalance = loaded.balance
                view?.setAutoTopUpRedDotVisible(loaded.autoTopUp.isOffered && loaded.autoTopUpPreferences == null)
                then(loaded)
            }.onFailure { error ->
                view?.showProgress(false)
                if (error is IOException) routeNetworkError() else view?.showError(view?.getServerErrorMessage() ?: return@onFailure)
            }
        }
    }

    private fun cardInput(isCreditCard: Boolean?) =
        TopUpStage.CardInput(isCreditCard, cardOptions(), sources?.creditCardFeeLimit, topUpAmount?.toDouble(), currency())

    private fun cardOptions() = TopUpSourceCard.CardFundType.values().toList()

    private fun currency() = sources?.currency ?: "MYR"

    private fun amountText() = topUpAmount?.setScale(2, java.math.RoundingMode.HALF_UP)?.toPlainString() ?: ""

    /** A bank top-up is confirmed with the passcode first. */
    private fun startBankTopUp(bank: TopUpSourceBank) {
        if (topUpAmount == null) return show(TopUpStage.Amount(""))
        pendingBank = bank
        router?.openPasscode()
    }

    private fun topUpWithCard(card: TopUpSourceCard, cvc: String, amount: BigDecimal) {
        if (busy) return
        if (flow == Flow.INITIAL) view?.onInitialCardTopUpStarted()
        setBusy(true)
        val origId = UUID.randomUUID().toString()
        val data = TopUpData(amount = amount.toPlainString(), virtCardNum = card.id, origId = origId, cvv2 = cvc, type = "card")
        executor.enqueue(api.topUpWithCard(data, browserInfo)) { result ->
            result.onSuccess { onTopUpResult(it, SourceType.CARD) }.onFailure { onTopUpError(it, SourceType.CARD) }
        }
    }

    private fun topUpWithBank(bank: TopUpSourceBank) {
        val amount = topUpAmount ?: return
        if (busy) return
        if (flow == Flow.INITIAL) view?.onInitialBankTopUpStarted()
        view?.sendLocation()
        setBusy(true)
        val where = location
        val deviceLocation = BpLocation(where?.deviceId, where?.latitude, where?.longitude, where?.accuracy, where?.bearing)
        val data = TopUpBankData(UUID.randomUUID().toString(), bank.bankId, amount.toPlainString(), deviceLocation)
        executor.enqueue(api.topUpWithBank(data)) { result ->
            result.onSuccess { onTopUpResult(it, SourceType.BANK) }.onFailure { onTopUpError(it, SourceType.BANK) }
        }
    }

    private fun sendCallback(paymentDetails: Map<String, String>, responseCode: String?) {
        val id = paymentDetails["paymentRequestId"] ?: paymentRequestId ?: return
        val source = if ((currentStage as? TopUpStage.Redirect)?.mode == TopUpStage.RedirectMode.BANK) SourceType.BANK else SourceType.CARD
        setBusy(true)
        val callback = TopUpCallback(id, responseCode)
        executor.enqueue(api.sendTopUpCallback(callback)) { result ->
            result.onSuccess { onTopUpResult(it, source) }.onFailure {
                // Not passed on for want of a connection: kept, and sent again in the background.
                if (it is IOException) {
                    preferences.addTopUpCallback(callback)
                    WorkManager.getInstance(context).enqueue(OneTimeWorkRequest.from(TopUpCallbackWorker::class.java))
                }
                onTopUpError(it, source)
            }
        }
    }

    private fun onTopUpResult(result: TopUpResult, source: SourceType) {
        paymentRequestId = result.paymentRequestId
        when (result.state) {
            TopUpState.SUCCESS -> loadTransaction(result.paymentRequestId, source)
            TopUpState.PENDING -> {
                setBusy(false)
                val page = result.html
                if (page != null) {
                    val mode = if (source == SourceType.BANK) TopUpStage.RedirectMode.BANK else TopUpStage.RedirectMode.CARD
                    show(TopUpStage.Redirect(mode, TopUpStage.RedirectionDetails(page, null)))
                } else if (flow == Flow.PAYMENT) router?.showPaymentPending() else router?.showTopUpPending()
            }
            TopUpState.FAIL -> {
                setBusy(false)
                view?.logTopUpFailure(result.pgResponseCode?.toString())
                onInitialFailed(source)
                if (flow == Flow.INITIAL) router?.showInitialTopUpFailed() else router?.showTopUpFailed(null)
            }
        }
    }

    private fun loadTransaction(paymentRequestId: String, source: SourceType) {
        executor.enqueue(api.getTopUpTransaction(paymentRequestId)) { result ->
            setBusy(false)
            result.onSuccess { onTopUpSucceeded(it, source) }.onFailure { onTopUpError(it, source) }
        }
    }

    private fun onTopUpSucceeded(transaction: Transaction, source: SourceType) {
        val amount = transaction.amount ?: topUpAmount
        availableBalance = amount?.let { (availableBalance ?: BigDecimal.ZERO) + it } ?: availableBalance
        view?.logTopUpSuccess()
        when (flow) {
            Flow.INITIAL -> {
                if (source == SourceType.BANK) view?.onInitialBankTopUpSucceeded() else view?.onInitialCardTopUpSucceeded()
                router?.onInitialTopUpComplete(transaction)
            }
            Flow.PAYMENT -> router?.showPaymentSuccess(transaction, null)
            Flow.DEFAULT -> router?.showTopUpSuccess(transaction, null)
        }
    }

    private fun onInitialFailed(source: SourceType?) {
        if (flow != Flow.INITIAL) return
        if (source == SourceType.BANK) view?.onInitialBankTopUpFailed() else view?.onInitialCardTopUpFailed()
    }

    /**
     * A refused top-up: a broken limit opens the limit screen, a credit limit or a blocked card
     * issuer is told in a dialog, an amount the back end does not take ends on the error screen
     * with its reason; no connection ends on the network error screen.
     */
    private fun onTopUpError(error: Throwable, source: SourceType? = null) {
        setBusy(false)
        if (error is IOException) {
            onInitialFailed(source)
            return routeNetworkError()
        }
        val serverError = error.serverError()
        view?.logTopUpFailure(serverError?.code)
        val limitType = serverError?.code?.let { code -> TransactionLimitType.values().firstOrNull { it.name == code } }
        when {
            limitType != null -> router?.showTransactionLimitError(limitError(serverError, limitType))
            serverError?.code == "CREDIT_LIMIT_REACHED" ->
                view?.showCreditLimitReached(serverError.string("allowedAmount") ?: amountText())
            serverError?.code == "CARD_ISSUER_COUNTRY_BLOCKED" -> view?.showCardIssuerCountryBlocked()
            serverError?.code == "TOP_UP_NOT_PERMITTED" ->
                view?.showTopUpNotPermitted(false, serverError.string("proceedOption"), serverError.string("helpOption"))
            else -> {
                onInitialFailed(source)
                val code = ErrorCode.fromCode(serverError?.code)
                if (flow == Flow.INITIAL) router?.showInitialTopUpError(code) else router?.showTopUpError(code)
            }
        }
    }

    private fun limitError(error: ServerError, type: TransactionLimitType): AmountError =
        error.amountError(topUpAmount ?: BigDecimal.ZERO, currency(), type)

    private fun routeNetworkError() {
        if (flow == Flow.PAYMENT) router?.showPaymentNetworkError() else router?.showNetworkError()
    }

    private fun setBusy(busy: Boolean) {
        this.busy = busy
        view?.showProgress(busy)
    }
}
