package billing

/** Sets (or with a null [reminder], removes) the monthly reminder of the bill of [companyId] and [accountNumber]. */
data class BillReminderRequest(val companyId: String, val accountNumber: String, val reminder: Reminder?)
