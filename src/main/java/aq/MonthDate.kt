package aq

import java.io.Serializable
import java.util.Calendar
import java.util.Date

/** A calendar month: [month] counts from 0 for January, as in [Calendar]. */
data class MonthDate(val year: Int, val month: Int) : Serializable {

    /** The first moment of the month, in the device's time zone. */
    fun toDate(): Date = Calendar.getInstance().apply {
        clear()
        set(year, month, 1)
    }.time
}
