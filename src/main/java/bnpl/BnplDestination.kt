package bnpl

import java.io.Serializable

/** Where the instalments flow goes next. */
object BnplDestination {

    /** The payment details screen of the picked [transactions]. */
    data class PaymentDetailParams(val transactions: Set<BnplTransaction>) : Serializable
}
