package billsummary

import billparticipants.Participant
import java.math.BigDecimal

/** A split bill's people and how far their shares add up to its [total]. */
data class ParticipantSummary(val participants: List<Participant>, val total: BigDecimal) {
    /** The shares given so far. */
    val assigned: BigDecimal get() = participants.fold(BigDecimal.ZERO) { sum, it -> sum + it.amount }

    /** What is left to share out (negative when the shares pass the total). */
    val remaining: BigDecimal get() = total - assigned
}
