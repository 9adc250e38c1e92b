package jn

import bq.AccountInfo

/** What the home shows at a moment: the account (null before it loaded) and whether it is offline. */
data class DashboardState(val accountInfo: AccountInfo? = null, val offline: Boolean = false)
