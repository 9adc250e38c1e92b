package wm

import ui.JsonName
import java.io.Serializable

/**
 * A biller the user saved, as the bill reminder lists it: the company's name and the reminder
 * text the user set for it, if any.
 */
data class RemittanceTransfer(
    @JsonName("companyName")
    val companyName: String,

    @JsonName("reminderMessage")
    val reminderMessage: String? = null,
) : Serializable
