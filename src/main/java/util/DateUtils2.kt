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

    /** The start (00:00) of [date]'s day, in the phone's time zone. */
    fun startOfDay(date: Date): Date = java.util.Calendar.getInstance().apply {
        time = date
        set(java.util.Calendar.HOUR_OF_DAY, 0)
        set(java.util.Calendar.MINUTE, 0)
        set(java.util.Calendar.SECOND, 0)
        set(java.util.Calendar.MILLISECOND, 0)
    }.time

    /** The start of the first day of [date]'s month. */
    fun startOfMonth(date: Date): Date = java.util.Calendar.getInstance().apply {
        time = startOfDay(date)
        set(java.util.Calendar.DAY_OF_MONTH, 1)
    }.time

    /** The last millisecond of [date]'s month. */
    fun endOfMonth(date: Date): Date = java.util.Calendar.getInstance().apply {
        time = startOfMonth(date)
        add(java.util.Calendar.MONTH, 1)
        add(java.util.Calendar.MILLISECOND, -1)
    }.time

    /** The earliest day the date pickers offer when nothing earlier is known: a year before today. */
    fun defaultDate(): Date = java.util.Calendar.getInstance().apply {
        time = startOfDay(Date())
        add(java.util.Calendar.YEAR, -1)
    }.time
}
