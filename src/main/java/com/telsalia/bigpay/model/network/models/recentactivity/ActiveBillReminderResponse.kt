package com.telsalia.bigpay.model.network.models.recentactivity

import ui.c_2 as SerializedName

/**
 * Data class to parse the JSON response from network call
 * to get all the active bill reminder lists under this user account
 */
data class ActiveBillReminderResponse(
        @SerializedName("reminderResponseList")
        val reminderResponseList: List<ActiveBillReminder>
)
