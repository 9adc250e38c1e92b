package billparticipants

import java.io.Serializable
import java.math.BigDecimal

/** A person a bill is split with: the BigPay [userId], the name shown, their share ([amount]) and whether they paid it. */
data class Participant(
    val userId: Long,
    val displayName: String?,
    val amount: BigDecimal,
    val paid: Boolean = false,
) : Serializable
