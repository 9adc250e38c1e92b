package util

import aq.MonthDate
import java.util.Date

object DateUtils2 {

    /** Reads a month written as "yyyy-MM" (months from 01) into a [MonthDate]. */
    fun parseMonth(text: String): MonthDate {
        val (year, month) = text.split("-").map { it.trim().toInt() }
        return MonthDate(year, month - 1)
    }

    fun toDate(monthDate: MonthDate): Date = monthDate.toDate()
}
