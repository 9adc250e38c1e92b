package receipt

import billparticipants.Participant
import java.io.Serializable
import java.math.BigDecimal
import java.util.Date

/** A split bill's receipt: its [referenceId], when, its [title], the [amount] in [currencyCode], who paid it and the people it was split with. */
data class SplitBillReceiptData(
    val referenceId: String,
    val date: Date,
    val title: String,
    val amount: BigDecimal,
    val currencyCode: String,
    val payerName: String?,
    val participants: List<Participant>,
) : Serializable
