package et

import com.telsalia.bigpay.ui.payment.paymentmethods.TopUpSourceCard
import fs.TopUpSource
import ht.AccountStatusSummary
import java.math.BigDecimal
import wn.AutoTopUpConfiguration
import wn.AutoTopUpPreferences
import wn.AutoTopUpStatus

/**
 * The steps of a top-up, each one page (or dialog) of the top-up screen; [screenName] is the name
 * analytics knows the page by.
 */
sealed class TopUpStage(val screenName: String) {

    /** Entering the amount ([amount] as typed, formatted). */
    class Amount(var amount: String) : TopUpStage("Top Up Amount")

    /**
     * Choosing where the money comes from: the user's saved [items], the auto top-up's state and
     * bounds, the most that may be topped up ([limit], null when unknown).
     */
    class PaymentMethodList(
        val items: List<TopUpSource>,
        val autoTopUp: AutoTopUpStatus,
        val configuration: AutoTopUpConfiguration?,
        val limit: BigDecimal?,
        val showDashboardButton: Boolean,
    ) : TopUpStage("Top Up Source")

    /** Typing in (or scanning) a new card; [isCreditCard] null when the user did not say which kind. */
    class CardInput(
        val isCreditCard: Boolean?,
        val cardOptions: List<TopUpSourceCard.CardFundType>,
        val creditCardFeeLimit: BigDecimal?,
        val topUpAmount: Double?,
        val topUpCurrency: String?,
    ) : TopUpStage("Add Card")

    /** Confirming a saved [card] with its CVC. */
    class CardVerification(val card: TopUpSourceCard) : TopUpStage("Verify Card")

    /** Confirming a saved [card] with its CVC, where a credit card fee may apply. */
    class CardFee(
        val card: TopUpSourceCard,
        val cardOptions: List<TopUpSourceCard.CardFundType>,
        val creditCardFeeLimit: BigDecimal?,
        val topUpAmount: Double?,
        val topUpCurrency: String?,
    ) : TopUpStage("Verify Card")

    /** The card issuer's or bank's own page ([redirectionDetails]) the payment continues on. */
    class Redirect(val mode: RedirectMode, val redirectionDetails: RedirectionDetails) : TopUpStage("Top Up Redirect")

    /** The account's state after the top-up. */
    class Summary(val summary: AccountStatusSummary) : TopUpStage("Top Up Summary")

    /** Setting up the auto top-up. */
    class AutoTopUp(
        val preferences: AutoTopUpPreferences?,
        val configuration: AutoTopUpConfiguration,
        val amounts: List<BigDecimal>,
        val canDisable: Boolean,
    ) : TopUpStage("Auto Top Up")

    /** Picking a saved card (or adding one) for [cardMode]. */
    class SourceSelection(val cardMode: CardMode) : TopUpStage("Select Card")

    /** Waiting for the back end. */
    object Loading : TopUpStage("Top Up Loading")

    /** What a page of the payment provider is for. */
    enum class RedirectMode { CARD, BANK, CASH }

    /** What a card is picked for: to top up now, or to use for the auto top-up. */
    enum class CardMode { TOP_UP, AUTO_TOP_UP }

    /** Where the provider's page is ([url]) and the address it returns to when done ([returnUrl]). */
    data class RedirectionDetails(val url: String, val returnUrl: String?)
}
