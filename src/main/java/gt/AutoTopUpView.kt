package gt

import android.content.Context
import android.text.InputType
import android.widget.Button
import android.widget.CheckBox
import android.widget.EditText
import android.widget.LinearLayout
import android.widget.RadioButton
import android.widget.RadioGroup
import android.widget.TextView
import com.telsalia.bigpay.R
import com.telsalia.bigpay.ui.payment.paymentmethods.TopUpSourceCard
import java.math.BigDecimal
import wn.AutoTopUpConfiguration
import wn.AutoTopUpPreferences

/**
 * The auto top-up page: the balance below which money is added (threshold), the amount added
 * (one of the offered amounts), the card it comes from and whether it is on. Save passes the
 * settings on when they keep within the bounds; leaving with changes is something the screen asks
 * about ([hasUnsavedChanges]).
 */
class AutoTopUpView(context: Context) : LinearLayout(context) {

    val thresholdInput = EditText(context).apply {
        inputType = InputType.TYPE_CLASS_NUMBER or InputType.TYPE_NUMBER_FLAG_DECIMAL
        hint = context.getString(R.string.auto_top_up_threshold_hint)
    }
    val amountGroup = RadioGroup(context)
    val cardLabel = TextView(context)
    val enabledBox = CheckBox(context).apply { setText(R.string.auto_top_up_enabled) }
    val errorLabel = TextView(context).apply { setTextColor(0xFFD32F2F.toInt()) }
    val saveButton = Button(context).apply { setText(R.string.auto_top_up_save) }

    private var listener: AutoTopUpListener? = null
    private var saved: AutoTopUpPreferences? = null
    private var savedEnabled = false
    private var configuration: AutoTopUpConfiguration? = null
    private var amounts: List<BigDecimal> = emptyList()
    private var card: TopUpSourceCard? = null

    init {
        orientation = VERTICAL
        listOf(thresholdInput, amountGroup, cardLabel, enabledBox, errorLabel, saveButton).forEach {
            addView(it, LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT))
        }
        saveButton.setOnClickListener { save() }
    }

    /**
     * Shows [preferences] (null: none saved yet, the auto top-up starts on) within
     * [configuration], offering [amounts]; the switch can be turned off only when [canDisable].
     */
    fun setupAutoTopUp(
        preferences: AutoTopUpPreferences?,
        configuration: AutoTopUpConfiguration,
        amounts: List<BigDecimal>,
        canDisable: Boolean,
    ) {
        this.configuration = configuration
        this.amounts = amounts
        saved = preferences
        savedEnabled = preferences != null
        amountGroup.removeAllViews()
        amounts.forEachIndexed { index, amount ->
            amountGroup.addView(RadioButton(context).apply {
                id = index + 1
                text = context.getString(R.string.amount, configuration.currency, amount.toPlainString())
            })
        }
        discardChanges()
        enabledBox.isEnabled = canDisable || preferences == null
    }

    fun setAutoTopUpListener(listener: AutoTopUpListener) {
        this.listener = listener
    }

    /** The card the auto top-up takes money from. */
    fun setCard(card: TopUpSourceCard) {
        this.card = card
        cardLabel.text = context.getString(R.string.adyen_card_mask_format, card.lastFourDigits)
    }

    /** Whether what is shown differs from what was saved. */
    fun hasUnsavedChanges(): Boolean {
        val shown = shownPreferences()
        val before = saved
        return if (before == null) shown != null
        else shown == null || shown.threshold.compareTo(before.threshold) != 0 ||
            shown.topUpAmount.compareTo(before.topUpAmount) != 0 || shown.cardId != before.cardId ||
            enabledBox.isChecked != savedEnabled
    }

    /** Shows the saved settings again, dropping the user's edits. */
    fun discardChanges() {
        val before = saved
        thresholdInput.setText(before?.threshold?.toPlainString() ?: "")
        val index = amounts.indexOfFirst { before != null && it.compareTo(before.topUpAmount) == 0 }
        if (index >= 0) amountGroup.check(index + 1) else amountGroup.clearCheck()
        enabledBox.isChecked = before == null || savedEnabled
        errorLabel.text = ""
    }

    private fun shownPreferences(): AutoTopUpPreferences? {
        val threshold = thresholdInput.text?.toString()?.trim()?.toBigDecimalOrNull() ?: return null
        val amount = amounts.getOrNull(amountGroup.checkedRadioButtonId - 1) ?: return null
        return AutoTopUpPreferences(threshold, amount, card?.id ?: saved?.cardId)
    }

    private fun save() {
        val shown = shownPreferences()
        val bounds = configuration
        if (shown == null || bounds == null || !bounds.allows(shown)) {
            errorLabel.text = context.getString(
                R.string.auto_top_up_threshold_error, bounds?.currency ?: "", bounds?.minThreshold?.toPlainString() ?: ""
            )
            return
        }
        errorLabel.text = ""
        listener?.onSaveClicked(shown, enabledBox.isChecked)
    }
}
