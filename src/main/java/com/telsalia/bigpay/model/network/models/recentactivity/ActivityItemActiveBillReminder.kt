/*
 * Wraps an ActiveBillReminder as an activity item. For example, reminder id 42 becomes id "42",
 * while version and userId stay 0.
 */
package com.telsalia.bigpay.model.network.models.recentactivity

class ActivityItemActiveBillReminder(activeBillReminder: ActiveBillReminder) : ActivityItem<ActiveBillReminder>() {
    init {
        this.id = activeBillReminder.id.toString()
        this.data = activeBillReminder
    }
}
