package bq

import java.math.BigDecimal

/** The signed-in user's account as the home header shows it: [balance] in [currency] and loyalty [points]. */
data class AccountInfo(val balance: BigDecimal, val currency: String, val points: Long = 0)
