package fs

import com.telsalia.bigpay.ui.payment.paymentmethods.TopUpSourceBank
import com.telsalia.bigpay.ui.payment.paymentmethods.TopUpSourceCard

/** A list of top-up sources that tells a [Listener] what the user picked. */
interface SourceSelectionListener {

    fun setTopUpSourceSelectedListener(listener: Listener)

    /** What the user can pick in a list of top-up sources. */
    interface Listener {
        fun onHelpClicked()

        fun onAddCardSelected()

        fun onAutoTopUpClicked()

        fun onAddCreditCardSelected()

        fun onAddDebitCardSelected()

        fun onBankSelected(bank: TopUpSourceBank)

        fun onCashClicked()

        fun onBankTransferClicked()

        fun onCardSelected(card: TopUpSourceCard)
    }
}
