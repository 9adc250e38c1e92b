/*
 * Shows the card tab as a view that is both its own view callbacks and its own router. Each page
 * resume or refresh fetches the home data, shows the balance and one row per card, and then shows
 * the selected card's details and the actions it allows. The selected index is shared state:
 * showCards keeps it where it can, row taps change it, and the card actions (PIN, freeze, limits)
 * act on the card at that index. Buttons are wired in init and open other screens or a
 * confirmation dialog. The api and executor are injected at the end of init, and refresh needs
 * them.
 */
package cards

import android.app.Activity
import android.content.Context
import toolbar.ToolbarHelper
import android.content.Intent
import android.net.Uri
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.widget.LinearLayout
import android.widget.ProgressBar
import android.widget.TextView
import androidx.appcompat.app.AlertDialog
import api.ApiExecutor
import api.HomeApi
import com.telsalia.bigpay.R
import com.telsalia.bigpay.app.BigPayApp
import com.telsalia.bigpay.model.network.interceptor.ErrorCode
import com.telsalia.bigpay.model.network.response.BigpayCardStatus
import com.telsalia.bigpay.model.network.response.CardData
import com.telsalia.bigpay.model.network.response.CardDeliveryStatus
import com.telsalia.bigpay.model.network.response.TransactionsContent
import com.telsalia.bigpay.ui.carddelivery.CardShippingAddressActivity
import com.telsalia.bigpay.ui.cardpin.SetCardPinCodeActivity
import com.telsalia.bigpay.ui.cardreplacement.replacecard.NewCardReplacementActivity
import com.telsalia.bigpay.ui.contactlesscard.RequestContactlessCardActivity
import com.telsalia.bigpay.ui.main.MainRouter
import com.telsalia.bigpay.ui.main.MainViewCallbacks
import com.telsalia.bigpay.ui.main.yourcard.YourCardRouter
import com.telsalia.bigpay.ui.main.yourcard.YourCardViewCallbacks
import com.telsalia.bigpay.ui.signup.faq.GotQuestionActivity
import com.telsalia.bigpay.widgets.PagingOptionalViewPager
import cv.CardBrand
import cv.CardType
import java.math.BigDecimal
import java.util.HashMap
import javax.inject.Inject
import mainscreen.ActivityCardMainPagerCallbacks
import pv.AmountFormatter
import views.setVisible

/**
 * The card tab: the user's cards, loaded from the server each time the tab is shown, and the
 * chosen card's details and actions (replace, contactless upgrade, shipping address, PIN, help),
 * which open their screens as [YourCardRouter] says.
 */
class CardManagementView @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null) :
    LinearLayout(context, attrs), ActivityCardMainPagerCallbacks, YourCardViewCallbacks, YourCardRouter {

    /**
     * The app component fills these at the end of init. Any use before that, or in edit mode where
     * injection is skipped, throws because they are lateinit.
     */
    @Inject lateinit var api: HomeApi
    @Inject lateinit var executor: ApiExecutor

    /** The cards shown. */
    var cards: List<CardData> = emptyList()
        /**
         * Only showCards and showNoCards replace the list.
         */
        private set
    /**
     * The chosen card's index. It survives reloads, is clamped by showCards and is not reset by
     * showNoCards.
     */
    private var selected = 0
    /**
     * Null when selected is outside cards, for example when the list is empty, so the card actions
     * then do nothing.
     */
    private val card: CardData? get() = cards.getOrNull(selected)

    private val progress: ProgressBar
    private val empty: TextView
    private val list: LinearLayout
    private val details: LinearLayout
    private val actions: LinearLayout
    private val name: TextView
    private val number: TextView
    private val balance: TextView
    private val message: TextView
    private val replaceButton: View
    private val contactlessButton: View
    private val shippingButton: View
    private val pinButton: View

    init {
        orientation = VERTICAL
        // attachToRoot is true, so the layout's children go inside this LinearLayout; every id
        // looked up below must exist in that layout.
        LayoutInflater.from(context).inflate(R.layout.view_card_management, this, true)
        progress = findViewById(R.id.cardProgress)
        empty = findViewById(R.id.cardsEmpty)
        list = findViewById(R.id.cardsList)
        details = findViewById(R.id.cardDetails)
        actions = findViewById(R.id.cardActions)
        name = findViewById(R.id.cardName)
        number = findViewById(R.id.cardNumber)
        balance = findViewById(R.id.cardBalance)
        message = findViewById(R.id.cardMessage)
        replaceButton = findViewById(R.id.cardReplaceButton)
        contactlessButton = findViewById(R.id.cardContactlessButton)
        shippingButton = findViewById(R.id.cardShippingButton)
        pinButton = findViewById(R.id.cardPinButton)
        replaceButton.setOnClickListener { showReplaceCardDialog() }
        contactlessButton.setOnClickListener { openCardSettings() }
        shippingButton.setOnClickListener { openCardActivation() }
        pinButton.setOnClickListener { openPinSetup() }
        findViewById<View>(R.id.cardHelpButton).setOnClickListener { openHelp() }
        // Injection comes last and is skipped in the layout preview (isInEditMode), where there is
        // no app component.
        if (!isInEditMode) BigPayApp.component(context).inject(this)
    }

    /** Loads the cards and the balance again. */
    fun refresh() {
        // Progress shows before the request, and the callback hides it on success and on failure
        // alike.
        showLoadingCards()
        executor.enqueue(api.getHome()) { result ->
            hideProgress()
            result.onSuccess {
                showBalance(it.balance)
                // Each card's proxyNumber is keyed to its brand; if two cards share a proxyNumber,
                // associate keeps the last brand. showCards does not read the three false flags.
                showCards(it.cards, HashMap(it.cards.associate { card -> card.proxyNumber to card.cardBrand }), false, false, false)
            }.onFailure { showErrorDialog() }
        }
    }

    /** Removes the cards shown (the user left or lost them). */
    fun clear() = showNoCards()

    /**
     * Every time the page resumes, the cards are fetched again; nothing is cached between visits.
     */
    override fun onPageResumed(activity: Activity) = refresh()

    override fun onPause() = clearFocus()

    // region YourCardViewCallbacks

    override fun showCards(cardData: List<CardData>, cardDesign: HashMap<String, CardBrand>, isFreeze: Boolean, thirdCardVisibility: Boolean, showAtmCardFromLimit: Boolean) {
        cards = cardData
        list.removeAllViews()
        // An empty list shows the placeholder and hides the details and actions; showNoCards also
        // sets cards to empty.
        if (cardData.isEmpty()) return showNoCards()
        setCardsVisibility(true)
        // Rows are rebuilt on every call, so each row's captured index matches the current list.
        cardData.forEachIndexed { index, card ->
            list.addView(TextView(context).apply {
                // The brand is looked up by proxyNumber; a card missing from cardDesign gets an
                // empty brand name.
                text = context.getString(R.string.card_row, card.maskedCardNumber.orEmpty(), cardDesign[card.proxyNumber]?.name.orEmpty())
                setOnClickListener { showCardIndex(index) }
            })
        }
        // Keeps the earlier choice if it still fits. For example, with selected 2 and a new list
        // of 2 cards, index 1 is shown. The list is not empty here, so size - 1 is at least 0.
        showCardIndex(selected.coerceAtMost(cardData.size - 1))
    }

    /**
     * The index is not checked: an out-of-range one highlights no row, card is null, and the
     * details stay as they were.
     */
    override fun showCardIndex(cardIndex: Int) {
        selected = cardIndex
        showCardPosition(cardIndex)
        card?.let { showCardDetails(it) }
    }

    override fun showCardPosition(index: Int) {
        for (i in 0 until list.childCount) list.getChildAt(i).isSelected = i == index
    }

    override fun showCardDetails(cardStatus: CardData) {
        setCardDetailsVisible(true)
        showCardName(cardStatus.cardBrand.name)
        if (cardStatus.cardType == CardType.VIRTUAL) showVirtualCard(cardStatus) else showCardNumber(cardStatus.maskedCardNumber.orEmpty())
        showCardStatus(cardStatus)
        showCardLimit(cardStatus)
        val physical = cardStatus.cardType == CardType.PHYSICAL
        val status = cardStatus.cardStatus
        // A physical card is on its way while it is not active and not yet delivered. In that case
        // the replace button is hidden and the shipping button is shown. A physical active card
        // shows replace and the contactless upgrade instead.
        val onItsWay = physical && status != BigpayCardStatus.ACTIVE_CARD && cardStatus.deliveryStatus != CardDeliveryStatus.PACKAGE_DELIVERED
        setReplaceCardVisible(physical && !onItsWay)
        setReplaceCardButtonIsEnabled(!cardStatus.locked)
        if (physical && status == BigpayCardStatus.ACTIVE_CARD) showCardSettingsMenu() else hideCardSettings()
        shippingButton.setVisible(onItsWay)
        // This must run before setCardControlsEnabled. That call ANDs the PIN button's current
        // state with the lock, so a locked card disables PIN even when its status allows it;
        // swapped, the lock would be lost.
        setPinButtonEnabled(status == BigpayCardStatus.WAITING_FOR_PIN || status == BigpayCardStatus.ACTIVE_CARD)
        setCardControlsEnabled(!cardStatus.locked)
        if (cardStatus.locked) showCardBlocked()
    }

    /**
     * The message is the status enum's name, or empty when the status is null.
     */
    override fun showCardStatus(card: CardData) = showCardMessage(selected, card.cardStatus?.name.orEmpty())

    /**
     * The balance shows only for an active card.
     */
    override fun showCardLimit(cardStatus: CardData) = setCardLimitsEnabled(cardStatus.cardStatus == BigpayCardStatus.ACTIVE_CARD)

    override fun showVirtualCard(card: CardData) {
        setVirtualCardVisible(true)
        showCardNumber(card.maskedCardNumber.orEmpty())
    }

    /**
     * Messages for any card other than the selected one are dropped, so late answers cannot
     * overwrite the shown card.
     */
    override fun showCardMessage(index: Int, message: String) {
        if (index == selected) this.message.text = message
    }

    override fun showCardNumber(cardNumber: String) {
        number.text = cardNumber
    }

    override fun showMaskedCard(productCode: String, cardType: String) = showCardNumber("$productCode $cardType")

    override fun showCardName(name: String) {
        this.name.text = name
    }

    /**
     * An index outside cards gives an empty message.
     */
    override fun showCardType(index: Int) = showCardMessage(index, cards.getOrNull(index)?.cardType?.name.orEmpty())

    override fun showBalance(balance: BigDecimal) {
        this.balance.text = AmountFormatter.getBalanceAmountString(balance)
    }

    override fun setBalanceVisibility(showBalance: Boolean) = balance.setVisible(showBalance)

    /**
     * The flag is inverted: true hides the balance.
     */
    override fun setCardActive(balanceInvisible: Boolean) = setBalanceVisibility(!balanceInvisible)

    override fun showCardBlocked() = showCardMessage(selected, context.getString(R.string.card_frozen))

    override fun showCardActivated() = showCardMessage(selected, BigpayCardStatus.ACTIVE_CARD.name)

    override fun showCardTokenized() = showWalletOption()

    override fun showActivatePrompt() = shippingButton.setVisible(true)

    /**
     * One line per transaction: the amount without exponent and its currency. For example, 1.5E+2
     * MYR becomes "150 MYR".
     */
    override fun showCardTransactions(index: Int, transactions: TransactionsContent) =
        showCardMessage(index, transactions.content.joinToString("\n") { it.transAmount.toPlainString() + " " + it.transCurrency })

    /**
     * Hides the list, details and action container, but leaves selected as it was.
     */
    override fun showNoCards() {
        cards = emptyList()
        list.removeAllViews()
        setCardsVisibility(false)
        hideCardDetails()
        hideCardButtons()
    }

    override fun showNoCardsPlaceholder() = showNoCards()

    override fun showEmptyState() = showNoCards()

    override fun showNoVirtualCard() = setVirtualCardVisible(false)

    override fun setCardsVisibility(show: Boolean) {
        list.setVisible(show)
        empty.setVisible(!show)
    }

    /**
     * Showing the virtual card only hides the replace button; it is hidden again when the flag is
     * false.
     */
    override fun setVirtualCardVisible(isVisible: Boolean) = setReplaceCardVisible(!isVisible)

    override fun setCardDetailsVisible(visible: Boolean) = details.setVisible(visible)

    override fun hideCardDetails() = setCardDetailsVisible(false)

    override fun setActionsContainerAvailability(available: Boolean) = actions.setVisible(available)

    override fun hideCardButtons() = setActionsContainerAvailability(false)

    override fun hideCardOptions() = hideCardButtons()

    /**
     * An index with no child changes nothing; ?: Unit keeps the expression's type Unit.
     */
    override fun setCardOptionVisible(index: Int, isVisible: Boolean) = actions.getChildAt(index)?.setVisible(isVisible) ?: Unit

    override fun setCardButtonsDisabledVisual(disableCardButtons: Boolean) {
        actions.alpha = if (disableCardButtons) 0.5f else 1f
    }

    /**
     * This always shows the action container. Enabling never turns the PIN button back on; it only
     * keeps or clears what setPinButtonEnabled set.
     */
    override fun setCardControlsEnabled(enabled: Boolean) {
        setActionsContainerAvailability(true)
        setCardButtonsDisabledVisual(!enabled)
        contactlessButton.isEnabled = enabled
        pinButton.isEnabled = pinButton.isEnabled && enabled
    }

    override fun setReplaceCardVisible(visible: Boolean) = replaceButton.setVisible(visible)

    override fun setReplaceCardButtonIsEnabled(isChecked: Boolean) {
        replaceButton.isEnabled = isChecked
    }

    override fun setPinButtonEnabled(enabled: Boolean) {
        pinButton.isEnabled = enabled
    }

    override fun setCardLimitsEnabled(enabled: Boolean) = setBalanceVisibility(enabled)

    override fun showCardSettingsMenu() = contactlessButton.setVisible(true)

    override fun hideCardSettings() = contactlessButton.setVisible(false)

    /**
     * A virtual card dims the card buttons.
     */
    override fun setFreezeCardVisible(isVirtualCard: Boolean) = setCardButtonsDisabledVisual(isVirtualCard)

    /**
     * A checked freeze switch disables the card controls.
     */
    override fun setFreezeButtonEnabled(isChecked: Boolean) = setCardControlsEnabled(!isChecked)

    /**
     * Enabling it hides the replace button through setVirtualCardVisible.
     */
    override fun setDeleteVirtualCardButtonEnabled(enabled: Boolean) = setVirtualCardVisible(enabled)

    /**
     * Transactions and the wallet option both toggle the card message text.
     */
    override fun setTransactionsVisibile(isVisible: Boolean) = message.setVisible(isVisible)

    override fun showWalletOption() = setTransactionsVisibile(true)

    override fun hideWalletOption() = setTransactionsVisibile(false)

    /**
     * Paging is switched on the parent pager, if it is a PagingOptionalViewPager, and on the
     * activity, if it implements MainViewCallbacks; either may be absent.
     */
    override fun setSwipeEnabled(setSwipeEnabled: Boolean) {
        (parent as? PagingOptionalViewPager)?.pagingEnable = setSwipeEnabled
        (activity() as? MainViewCallbacks)?.setSwipeEnabled(setSwipeEnabled)
    }

    /**
     * Only the progress bar changes; the list and details stay as they are.
     */
    override fun showLoadingCards() = setProgressVisibility(true)

    override fun showRefreshing() = showLoadingCards()

    /**
     * Yes opens the replacement screen; Cancel just closes the dialog.
     */
    override fun showReplaceCardDialog() {
        AlertDialog.Builder(context)
            .setMessage(R.string.card_replace_confirm)
            .setPositiveButton(R.string.yes_continue) { _, _ -> openReplaceCard() }
            .setNegativeButton(R.string.cancel, null)
            .show()
    }

    override fun showFreezeConfirmation() = showCardBlocked()

    override fun showUnfreezeConfirmation() = showCardActivated()

    /**
     * The server error is shown inline in the empty-list text, not in a dialog.
     */
    override fun showErrorDialog() = showError(getServerErrorMessage())

    /**
     * The card list is hidden and the placeholder shows the message; the details view is left as
     * it was.
     */
    override fun showError(errorMessage: String) {
        setCardsVisibility(false)
        empty.text = errorMessage
    }

    override fun hideProgress() = setProgressVisibility(false)

    override fun showProgress() = setProgressVisibility(true)

    override fun setProgressVisibility(visible: Boolean) = progress.setVisible(visible)

    override fun getNetworkErrorMessage(): String = context.getString(R.string.network_error_message)

    override fun getServerErrorMessage(): String = context.getString(R.string.server_error_message)

    /**
     * Every error code maps to the generic server message.
     */
    override fun getErrorMessage(errorCode: ErrorCode): String = getServerErrorMessage()

    // endregion

    // region YourCardRouter

    private fun activity(): Activity? = ToolbarHelper.activityOf(context)

    override fun openHelp() = openQuestion(GotQuestionActivity.FaqMode.DEFAULT)

    override fun openQuestion(mode: GotQuestionActivity.FaqMode) {
        // Nothing opens when the context does not lead to an activity.
        activity()?.let { GotQuestionActivity.startWithModeAndFlow(it, mode) }
    }

    override fun openReplaceCard() = NewCardReplacementActivity.start(context)

    /** The card's settings offer the upgrade to a contactless card. */
    override fun openCardSettings() = context.startActivity(Intent(context, RequestContactlessCardActivity::class.java))

    /** A card on its way is activated once it arrives: first the address it is sent to. */
    override fun openCardActivation() = context.startActivity(Intent(context, CardShippingAddressActivity::class.java))

    override fun openPinSetup() {
        val card = card ?: return
        // A card waiting for its PIN gets the create flow; any other status gets the change flow.
        // The result comes back to the activity under PIN_REQUEST.
        val mode = if (card.cardStatus == BigpayCardStatus.WAITING_FOR_PIN) SetCardPinCodeActivity.PinMode.CREATE_PIN else SetCardPinCodeActivity.PinMode.CHANGE_PIN
        activity()?.let { SetCardPinCodeActivity.startForResultWithProxyNumber(it, PIN_REQUEST, mode, true, card.proxyNumber) }
    }

    /** The card's own page (the home's card screen) opened at its freeze control. */
    override fun openFreezeCard() {
        // Opens the card detail at the "freeze" section only when the activity is a MainRouter;
        // otherwise nothing happens.
        card?.let { (activity() as? MainRouter)?.showCardDetail(it, "freeze") }
    }

    override fun showCardLimits(isVirtual: Boolean) {
        // Virtual cards open the "limits/virtual" section, all others the "limits" section.
        card?.let { (activity() as? MainRouter)?.showCardDetail(it, if (isVirtual) "limits/virtual" else "limits") }
    }

    /** The card's transactions are the home page's list. */
    override fun openTransactions() {
        (parent as? PagingOptionalViewPager)?.currentItem = 0
    }

    /**
     * When no app handles the URL, startActivity throws ActivityNotFoundException.
     */
    override fun openWebUrl(url: String) = context.startActivity(Intent(Intent.ACTION_VIEW, Uri.parse(url)))

    // endregion

    private companion object {
        // The request code under which the PIN screen's result comes back to the activity.
        const val PIN_REQUEST = 31
    }
}
