package com.telsalia.bigpay.model.network.models.recentactivity

import com.google.gson.annotations.SerializedName

/**
 * Data class to parse the JSON response from network call
 * to get all the active bill reminder lists under this user account
 */
data class ActiveBillReminderResponse(
        @SerializedName("reminderResponseList")
        val reminderResponseList: List<ActiveBillReminder>
)
