package wm

import com.google.gson.annotations.SerializedName
import java.io.Serializable

/**
 * A biller the user saved, as the bill reminder lists it: the company's name and the reminder
 * text the user set for it, if any.
 */
data class RemittanceTransfer(
    @SerializedName("companyName")
    val companyName: String,

    @SerializedName("reminderMessage")
    val reminderMessage: String? = null,
) : Serializable
