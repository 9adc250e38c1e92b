package cq

import com.telsalia.bigpay.model.network.models.recentactivity.ActivityItemDb
import java.util.Date

/** Hears taps on the rows of the transaction list. */
interface ActivityActionListener {

    /** A month's summary row: the month it sums up. */
    fun onMonthlySummaryClick(date: Date)

    /** An action on a row (hide, unhide, ...). */
    fun onPendingRequestAction(action: PendingRequestAction, item: ActivityItemDb)

    fun onItemClick(item: ActivityItemDb)
}
