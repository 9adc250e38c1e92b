package ht

import java.math.BigDecimal

/** The wallet after a top-up: what was added ([topUpAmount]) and what it now holds ([balance]), in [currency]. */
data class AccountStatusSummary(
    val topUpAmount: BigDecimal,
    val balance: BigDecimal,
    val currency: String,
)
