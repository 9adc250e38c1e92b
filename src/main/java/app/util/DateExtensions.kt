package app.util

import java.util.Date

/** Milliseconds since the epoch. */
fun Date.toEpochMillis(): Long = time

/** Milliseconds since the epoch of [date]. */
fun epochMillis(date: Date): Long = date.time

/** Seconds since the epoch (with fraction) to a date; null stays null. */
fun toDate(seconds: Double?): Date? = seconds?.let { Date((it * 1000).toLong()) }
