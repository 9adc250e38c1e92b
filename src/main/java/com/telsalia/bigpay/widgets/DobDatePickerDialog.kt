package com.telsalia.bigpay.widgets

import android.app.DatePickerDialog
import android.content.Context

/**
 * The date picker of the forms' day fields (a birth date, an expiry): the platform's dialog in
 * its spinner style, which suits days years away from today.
 */
class DobDatePickerDialog(
    context: Context,
    listener: OnDateSetListener?,
    year: Int,
    month: Int,
    dayOfMonth: Int,
) : DatePickerDialog(context, android.R.style.Theme_Holo_Light_Dialog_NoActionBar, listener, year, month, dayOfMonth)
