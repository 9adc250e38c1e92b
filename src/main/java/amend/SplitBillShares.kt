package amend

import bo.Friend
import java.math.BigDecimal
import java.math.RoundingMode

/**
 * [total] shared evenly between [friends], to the cent: each gets the total divided by their number,
 * rounded down, and the cents left over go one each to the first friends, so the shares add up to
 * the total.
 */
fun evenShares(total: BigDecimal, friends: List<Friend>): List<SplitBillItem> {
    if (friends.isEmpty()) return emptyList()
    val cents = total.setScale(2, RoundingMode.HALF_UP).movePointRight(2).toBigInteger().toLong()
    val each = cents / friends.size
    val left = cents % friends.size
    return friends.mapIndexed { index, friend ->
        SplitBillItem(friend, BigDecimal.valueOf(each + if (index < left) 1 else 0, 2))
    }
}

/** The sum of [items]' shares. */
fun sharesTotal(items: List<SplitBillItem>): BigDecimal = items.fold(BigDecimal.ZERO) { sum, it -> sum + it.amount }
