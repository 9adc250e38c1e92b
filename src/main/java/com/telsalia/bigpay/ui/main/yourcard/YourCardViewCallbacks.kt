/*
 * Declares the operations a presenter can call on the card screen view: showing cards, balance,
 * status, limits, transactions and dialogs, and switching buttons, options and sections on or off.
 * It extends NetworkView, so the same view also takes that interface's calls. Several types come
 * in under aliases (CardInfo, CardTransactions, CardDesign), and CardInfo is the same CardData
 * type that showCards takes as a list.
 */
package com.telsalia.bigpay.ui.main.yourcard

import com.telsalia.bigpay.model.network.response.CardData
import com.telsalia.bigpay.ui.errorhandling.NetworkView
import com.telsalia.bigpay.model.network.response.CardData as CardInfo
import com.telsalia.bigpay.model.network.response.TransactionsContent as CardTransactions
import cv.CardBrand as CardDesign
import java.math.BigDecimal
import java.util.HashMap

interface YourCardViewCallbacks : NetworkView {
    fun  hideCardOptions()

    fun showNoCardsPlaceholder()

    fun setFreezeButtonEnabled(isChecked: Boolean)

    fun setActionsContainerAvailability(available: Boolean)

    fun showNoCards()
    fun showCardType(index:Int)

    fun hideCardButtons()

    fun showCardIndex(cardIndex: Int)

    fun showLoadingCards()

    /**
     * CardInfo is only an alias, so a CardData element from the showCards list can be passed here
     * directly.
     */
    fun showCardStatus(card : CardInfo)

    fun hideCardDetails()

    fun showRefreshing()

    fun showNoVirtualCard()

    fun setReplaceCardVisible(visible: Boolean)

    fun showCardBlocked()

    fun setCardDetailsVisible(visible: Boolean)

    fun setPinButtonEnabled(enabled : Boolean)

    fun setCardControlsEnabled(enabled : Boolean)

    fun showWalletOption()

    fun showVirtualCard(card : CardInfo)

    fun setSwipeEnabled(setSwipeEnabled: Boolean)

    fun showEmptyState()

    fun setVirtualCardVisible(isVisible : Boolean)

    fun showCardTransactions(index:Int, transactions: CardTransactions)

    fun setFreezeCardVisible(isVirtualCard : Boolean)

    /**
     * Takes the whole card list in one call, together with a java.util.HashMap of CardDesign
     * values keyed by String and three flags. It is the only member here that receives the full
     * list rather than a single card or an index.
     */
    fun showCards(cardData: List<CardData>, cardDesign: HashMap<String, CardDesign>, isFreeze: Boolean, thirdCardVisibility: Boolean, showAtmCardFromLimit: Boolean)

    fun showActivatePrompt()

    fun setBalanceVisibility(showBalance: Boolean)

    fun setCardOptionVisible(index: Int, isVisible: Boolean)

    fun showCardNumber(cardNumber: String)

    fun setDeleteVirtualCardButtonEnabled(enabled: Boolean)

    fun showReplaceCardDialog()

    fun setCardLimitsEnabled(enabled: Boolean)

    fun showCardName(name: String)

    fun hideCardSettings()

    fun showCardMessage(index:Int, message: String)

    fun hideWalletOption()

    fun setCardActive(balanceInvisible: Boolean)

    fun setCardButtonsDisabledVisual(disableCardButtons: Boolean)

    fun showCardPosition(index: Int)

    fun showBalance(balance: BigDecimal)

    fun showCardActivated()

    fun showCardLimit(cardStatus : CardInfo)

    fun setTransactionsVisibile(isVisible: Boolean)

    fun showCardDetails(cardStatus : CardInfo)

    fun showCardSettingsMenu()

    fun setCardsVisibility(show: Boolean)

    fun showUnfreezeConfirmation()

    fun showMaskedCard(productCode: String, cardType: String)

    fun setReplaceCardButtonIsEnabled(isChecked: Boolean)

    fun showFreezeConfirmation()

    fun showCardTokenized()
}
