package com.telsalia.bigpay.model.network.models.recentactivity

import java.util.Date

//================================================================================
// ActivityItemData generic interface to define any data that should be able to be used as
// ActivityItem generic base type
//================================================================================

interface ActivityItemData {
    /**
     * The date an activity item is placed by; reminders give their next reminder date.
     */
    val date: Date
}
