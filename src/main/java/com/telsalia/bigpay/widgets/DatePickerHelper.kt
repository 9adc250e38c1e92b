package com.telsalia.bigpay.widgets

import android.app.Activity
import android.app.DatePickerDialog
import java.text.SimpleDateFormat
import java.util.Calendar
import java.util.Date
import java.util.Locale
import java.util.TimeZone

/** Picks a day (a date of birth) in the platform's date picker. */
object DatePickerHelper {

    /**
     * Opens the picker at [currentText] (a "dd/MM/yyyy" day; today when empty or unreadable) and
     * hands the picked day, at midnight UTC, to [onPicked]. Days after today cannot be picked.
     */
    fun show(activity: Activity, currentText: String?, onPicked: (Date) -> Unit): DatePickerDialog {
        val calendar = Calendar.getInstance(TimeZone.getTimeZone("UTC"))
        parse(currentText)?.let { calendar.time = it }
        val dialog = DatePickerDialog(activity, { _, year, month, day ->
            val picked = Calendar.getInstance(TimeZone.getTimeZone("UTC")).apply {
                clear()
                set(year, month, day)
            }
            onPicked(picked.time)
        }, calendar.get(Calendar.YEAR), calendar.get(Calendar.MONTH), calendar.get(Calendar.DAY_OF_MONTH))
        dialog.datePicker.maxDate = System.currentTimeMillis()
        dialog.show()
        return dialog
    }

    private fun parse(text: String?): Date? = text?.takeIf { it.isNotBlank() }?.let {
        runCatching { SimpleDateFormat("dd/MM/yyyy", Locale.US).apply { timeZone = TimeZone.getTimeZone("UTC") }.parse(it) }.getOrNull()
    }

    /** As [show], handing the picked day to [onPicked] as milliseconds since the epoch (midnight UTC). */
    fun showDatePicker(activity: Activity, currentText: String?, onPicked: (Long) -> Unit): DatePickerDialog =
        show(activity, currentText) { onPicked(it.time) }
}
