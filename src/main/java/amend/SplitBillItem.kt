package amend

import bo.Friend
import java.io.Serializable
import java.math.BigDecimal

/** One person's share of a split bill as the amend page edits it: the [friend] and their [amount]. */
data class SplitBillItem(val friend: Friend, var amount: BigDecimal) : Serializable
