/*
 * Flattens the different activity item kinds and monthly summaries into one row shape, tagged by
 * ItemDataType and stored under the table name ACTIVITY_ITEM_TABLE_NAME. ActivityItemDb has one
 * nullable slot for each payload kind. The companion's from(ActivityItem) picks the tag and fills
 * only the slot that matches the item's class, through the get helpers, and leaves the other slots
 * null. from(MonthSummary) builds a row in which only monthlySummary is set, with its timestamp
 * taken from the summary's month.
 */
package com.telsalia.bigpay.model.network.models.recentactivity

import summary.MonthSummary
import com.telsalia.bigpay.model.network.response.Transaction
import com.telsalia.bigpay.model.network.response.TransactionActivity
import java.util.Date
import util.DateUtils2

const val ACTIVITY_ITEM_TABLE_NAME = "home_transactions"

/**
 * Readers should branch on type before touching a payload. TRANSACTION and SPLIT_BILL rows both
 * keep their payload in data, and TRANSACTION_V2 rows keep theirs in transaction.
 */
data class ActivityItemDb(
    val id: String,
    val type: ItemDataType,
    val timestamp: Date,
    val data: Transaction?,
    val event: RecentActivityEventDb?,
    val monthlySummary: MonthlySummaryData?,
    val lockedTransaction: LockedRemittanceTransactionItem?,
    val billPaymentReminder: ActiveBillReminder?,
    val transaction: TransactionActivity?,
) {
    companion object {
        /**
         * Split bills and plain transactions share the Transaction payload, so both land in data;
         * only the type tag tells them apart.
         */
        private fun getTransaction(item: ActivityItem<*>): Transaction? {
            return when (item) {
                is ActivityItemTransaction -> item.data
                is ActivityItemSplitBill -> item.data
                else -> null
            }
        }

        private fun getTransactionV2(item: ActivityItem<*>): TransactionActivity? {
            return when (item) {
                is ActivityItemTransactionV2 -> item.data
                else -> null
            }
        }

        /**
         * Event payloads are converted through RecentActivityEventDb.from; the cast only narrows
         * the generic parameter to RecentActivityEventParams.
         */
        private fun getEvent(item: ActivityItem<*>): RecentActivityEventDb? {
            return when (item) {
                is ActivityItemEvent -> RecentActivityEventDb.from(item.data as RecentActivityEvent<RecentActivityEventParams>)
                else -> null
            }
        }

        private fun getLockedTransaction(item: ActivityItem<*>): LockedRemittanceTransactionItem? {
            return when (item) {
                is ActivityItemLockedTransaction -> item.data
                else -> null
            }
        }

        private fun getBillPaymentReminder(item: ActivityItem<*>): ActiveBillReminder? {
            return when (item) {
                is ActivityItemActiveBillReminder -> item.data
                else -> null
            }
        }

        /**
         * The when has no else branch, so the compiler requires it to cover every subclass of
         * ActivityItem; adding a subclass means adding a branch here.
         */
        private fun mapActionItemTypeToItemDataType(item: ActivityItem<*>): ItemDataType {
            return when (item) {
                is ActivityItemTransaction -> ItemDataType.TRANSACTION
                is ActivityItemEvent -> ItemDataType.EVENT
                is ActivityItemSplitBill -> ItemDataType.SPLIT_BILL
                is ActivityItemLockedTransaction -> ItemDataType.LOCKED_TRANSACTION_REMITTANCE
                is ActivityItemActiveBillReminder -> ItemDataType.ACTIVE_BILL_REMINDER
                is ActivityItemTransactionV2 -> ItemDataType.TRANSACTION_V2
            }
        }

        /**
         * Every kind takes its timestamp from its payload's date, and monthlySummary is always
         * null on this path.
         */
        fun from(activityItem: ActivityItem<*>): ActivityItemDb {
            return ActivityItemDb(
                id = activityItem.id,
                type = mapActionItemTypeToItemDataType(activityItem),
                timestamp = activityItem.data.date,
                data = getTransaction(activityItem),
                event = getEvent(activityItem),
                lockedTransaction = getLockedTransaction(activityItem),
                billPaymentReminder = getBillPaymentReminder(activityItem),
                transaction = getTransactionV2(activityItem),
                monthlySummary = null,
            )
        }

        /**
         * Every summary row gets the same empty id. The month string is parsed twice: once to
         * convert to a Date for the timestamp and once to keep as yearMonthDate.
         */
        fun from(monthlySummary: MonthSummary): ActivityItemDb {
            return ActivityItemDb(
                id = "",
                type = ItemDataType.MONTHLY_SUMMARY,
                timestamp = DateUtils2.parseMonth(monthlySummary.summaryInfo.month).run { DateUtils2.toDate(this) },
                data = null,
                event = null,
                lockedTransaction = null,
                billPaymentReminder = null,
                transaction = null,
                monthlySummary = MonthlySummaryData(
                    yearMonthDate = DateUtils2.parseMonth(monthlySummary.summaryInfo.month),
                    monthlyAmount = monthlySummary.summaryInfo.amount,
                ),
            )
        }
    }
}
