/*
 * Gson-mapped bill reminder that joins the activity feed through ActivityItemData. Only
 * productCode, description and iconId are declared nullable.
 */
package com.telsalia.bigpay.model.network.models.recentactivity

import java.util.Date

import com.google.gson.annotations.SerializedName

/**
 * Model for the Active Bill Reminder
 */
data class ActiveBillReminder(
        @SerializedName("id")
        val id: Long,
        @SerializedName("userId")
        val userId: Int,
        @SerializedName("reminderDay")
        val reminderDay: Int,
        @SerializedName("nextReminderDate")
        val nextReminderDate: Date,
        @SerializedName("companyName")
        val companyName: String,
        @SerializedName("productCode")
        val productCode: String?,
        @SerializedName("description")
        val description: String?,
        @SerializedName("iconId")
        val iconId: String?
) : ActivityItemData {

        /**
         * The feed date is the next reminder date, so anything that orders items by date places a
         * reminder by when it next falls due.
         */
        override val date: Date
                get() = nextReminderDate
}
