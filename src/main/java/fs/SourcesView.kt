package fs

import android.content.Context
import android.view.View
import android.widget.Button
import android.widget.LinearLayout
import android.widget.TextView
import com.telsalia.bigpay.R
import com.telsalia.bigpay.ui.payment.paymentmethods.TopUpSourceBank
import com.telsalia.bigpay.ui.payment.paymentmethods.TopUpSourceCard
import et.TopUpStage
import java.math.BigDecimal
import pv.LocationRequestListener
import wn.AutoTopUpConfiguration
import wn.AutoTopUpStatus

/**
 * The list of top-up sources: one row per saved card and bank, and the entries to add a card (of
 * either kind when the credit card fee applies), to transfer from a bank, to top up with cash and
 * to set up the auto top-up. Every pick goes to the [SourceSelectionListener.Listener].
 */
class SourcesView(context: Context) : LinearLayout(context), SourceSelectionListener {

    val titleLabel = TextView(context).apply { setText(R.string.top_up_sources_title) }
    val rows = LinearLayout(context).apply { orientation = VERTICAL }
    val autoTopUpDot = View(context).apply { setBackgroundColor(0xFFD32F2F.toInt()); visibility = GONE }

    private var listener: SourceSelectionListener.Listener? = null
    private var locationListener: LocationRequestListener? = null
    private var creditCardFeeEnabled = false
    private var cardMode: TopUpStage.CardMode? = null
    private var shownItems: List<TopUpSource> = emptyList()

    init {
        orientation = VERTICAL
        addView(titleLabel, LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT))
        addView(rows, LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT))
        addView(autoTopUpDot, LayoutParams(16, 16))
    }

    override fun setTopUpSourceSelectedListener(listener: SourceSelectionListener.Listener) {
        this.listener = listener
    }

    /** Asked for a fresh location before a source is picked (payments carry the phone's location). */
    fun setLocationRequestListener(listener: LocationRequestListener) {
        locationListener = listener
    }

    /** With the fee on, adding a card asks whether it is a credit or a debit card. */
    fun setCreditCardFeeEnabled(enabled: Boolean) {
        creditCardFeeEnabled = enabled
    }

    fun setAutoTopUpRedDotVisibility(visible: Boolean) {
        autoTopUpDot.visibility = if (visible) VISIBLE else GONE
    }

    /** Shows only the saved cards (and adding one), to pick a card for [cardMode]. */
    fun setChoseCardMode(cardMode: TopUpStage.CardMode) {
        this.cardMode = cardMode
        titleLabel.visibility = GONE
        rows.removeAllViews()
        shownItems.filterIsInstance<TopUpSourceCard>().forEach { addCardRow(it) }
        addAddCardRows()
    }

    /**
     * Shows [items] and the entries that apply: adding a card ([canAddSource] or no card yet),
     * auto top-up (unless [autoTopUp] is DISABLED), cash ([showCashInput]), bank transfer (not in
     * [isPayMode]). [amount] and [limit] show what is topped up and the most allowed.
     */
    fun setSources(
        items: List<TopUpSource>,
        canAddSource: Boolean,
        autoTopUp: AutoTopUpStatus,
        showCashInput: Boolean,
        configuration: AutoTopUpConfiguration?,
        isPayMode: Boolean,
        amount: Double,
        limit: BigDecimal?,
        showTitle: Boolean,
        showDashboardButton: Boolean,
    ) {
        cardMode = null
        shownItems = items
        locationListener?.refreshLocation()
        titleLabel.visibility = if (showTitle) VISIBLE else GONE
        rows.removeAllViews()
        if (amount > 0) addLabel(context.getString(R.string.top_up_sources_amount, amount.toBigDecimal().setScale(2, java.math.RoundingMode.HALF_UP).toPlainString()))
        limit?.let { addLabel(context.getString(R.string.top_up_sources_limit, it.toPlainString())) }
        items.forEach { item ->
            when (item) {
                is TopUpSourceCard -> addCardRow(item)
                is TopUpSourceBank -> addRow(item.bankName) { listener?.onBankSelected(item) }
            }
        }
        if (canAddSource || items.none { it is TopUpSourceCard }) addAddCardRows()
        if (!isPayMode) addRow(context.getString(R.string.top_up_sources_bank_transfer)) { listener?.onBankTransferClicked() }
        if (showCashInput) addRow(context.getString(R.string.top_up_sources_cash)) { listener?.onCashClicked() }
        if (autoTopUp != AutoTopUpStatus.DISABLED && configuration != null) {
            addRow(context.getString(R.string.top_up_sources_auto)) { listener?.onAutoTopUpClicked() }
        }
        if (showDashboardButton) addRow(context.getString(R.string.top_up_sources_help)) { listener?.onHelpClicked() }
    }

    private fun addCardRow(card: TopUpSourceCard) =
        addRow(context.getString(R.string.adyen_card_mask_format, card.lastFourDigits)) { listener?.onCardSelected(card) }

    private fun addAddCardRows() {
        if (creditCardFeeEnabled) {
            addRow(context.getString(R.string.top_up_sources_add_credit_card)) { listener?.onAddCreditCardSelected() }
            addRow(context.getString(R.string.top_up_sources_add_debit_card)) { listener?.onAddDebitCardSelected() }
        } else {
            addRow(context.getString(R.string.top_up_sources_add_card)) { listener?.onAddCardSelected() }
        }
    }

    private fun addLabel(text: String) {
        rows.addView(TextView(context).apply { this.text = text })
    }

    private fun addRow(text: String, onClick: () -> Unit) {
        rows.addView(Button(context).apply {
            this.text = text
            setOnClickListener { onClick() }
        }, LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT))
    }
}
