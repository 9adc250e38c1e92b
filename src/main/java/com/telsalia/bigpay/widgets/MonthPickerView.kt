package com.telsalia.bigpay.widgets

import android.content.Context
import android.view.Gravity
import android.widget.Button
import android.widget.GridLayout
import android.widget.LinearLayout
import android.widget.TextView
import java.text.DateFormatSymbols
import java.util.Calendar

/**
 * A year with its twelve months: the arrows step the year, a tap on a month picks it and runs
 * [action]. [month] counts from 0 for January; months before [minYear]/[minMonth] and after the
 * current month cannot be picked.
 */
class MonthPickerView(context: Context) : LinearLayout(context) {

    private val now = Calendar.getInstance()

    var year: Int = now.get(Calendar.YEAR)
        set(value) { field = value; shownYear = value; refresh() }

    var month: Int = now.get(Calendar.MONTH)
        set(value) { field = value; refresh() }

    var minYear: Int = 0
        set(value) { field = value; refresh() }

    var minMonth: Int = 0
        set(value) { field = value; refresh() }

    var action: (() -> Unit)? = null

    /** The year whose months are on show; it becomes [year] only when a month is picked. */
    private var shownYear = year

    private val yearText = TextView(context).apply { gravity = Gravity.CENTER }
    private val previous = Button(context).apply { text = "<" }
    private val next = Button(context).apply { text = ">" }
    private val months = GridLayout(context).apply { columnCount = 3 }

    init {
        orientation = VERTICAL
        addView(LinearLayout(context).apply {
            addView(previous)
            addView(yearText, LayoutParams(0, LayoutParams.WRAP_CONTENT, 1f))
            addView(next)
        })
        addView(months)
        val names = DateFormatSymbols.getInstance().shortMonths
        for (index in 0 until 12) {
            months.addView(Button(context).apply {
                text = names[index]
                setOnClickListener { pick(index) }
            })
        }
        previous.setOnClickListener { shownYear--; refresh() }
        next.setOnClickListener { shownYear++; refresh() }
        refresh()
    }

    private fun isSelectable(year: Int, month: Int): Boolean {
        val key = year * 12 + month
        return key >= minYear * 12 + minMonth && key <= now.get(Calendar.YEAR) * 12 + now.get(Calendar.MONTH)
    }

    private fun pick(index: Int) {
        if (!isSelectable(shownYear, index)) return
        year = shownYear
        month = index
        action?.invoke()
    }

    private fun refresh() {
        yearText.text = shownYear.toString()
        previous.isEnabled = shownYear > minYear
        next.isEnabled = shownYear < now.get(Calendar.YEAR)
        for (index in 0 until months.childCount) {
            val button = months.getChildAt(index)
            button.isEnabled = isSelectable(shownYear, index)
            button.isSelected = shownYear == year && index == month
        }
    }
}
