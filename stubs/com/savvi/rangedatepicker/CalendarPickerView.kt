// Stands in for com.savvi.rangedatepicker.CalendarPickerView (savvi range date picker, not on Maven Central): a
// calendar between two dates from which one day or a range of days is picked; it lists the days of the range as
// rows, a tap on a row selects that day, and listeners hear each selection.
package com.savvi.rangedatepicker

import android.content.Context
import android.graphics.Typeface
import android.util.AttributeSet
import android.widget.LinearLayout
import android.widget.ScrollView
import android.widget.TextView
import java.text.DateFormat
import java.util.Calendar
import java.util.Date

class CalendarPickerView @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null) : ScrollView(context, attrs) {

    enum class SelectionMode { SINGLE, MULTIPLE, RANGE }

    interface OnDateSelectedListener {
        fun onDateSelected(date: Date)
        fun onDateUnselected(date: Date)
    }

    inner class FluentInitializer internal constructor() {
        fun inMode(mode: SelectionMode): FluentInitializer = apply { selectionMode = mode; render() }

        fun withSelectedDate(date: Date): FluentInitializer = apply { selectDate(date) }
    }

    private val days = LinearLayout(context).apply { orientation = LinearLayout.VERTICAL }
    private var minDate: Date = Date(0)
    private var maxDate: Date = Date(0)
    private var selectionMode = SelectionMode.SINGLE
    private val selected = ArrayList<Date>()
    private var listener: OnDateSelectedListener? = null
    private var dateTypeface: Typeface? = null

    init {
        addView(days)
    }

    /** Shows the days from [minDate] (included) to [maxDate] (excluded); any selection is dropped. */
    fun init(minDate: Date, maxDate: Date): FluentInitializer {
        require(!maxDate.before(minDate)) { "maxDate must be after minDate" }
        this.minDate = startOfDay(minDate)
        this.maxDate = maxDate
        selected.clear()
        render()
        return FluentInitializer()
    }

    fun setOnDateSelectedListener(listener: OnDateSelectedListener?) {
        this.listener = listener
    }

    fun setDateTypeface(typeface: Typeface?) {
        dateTypeface = typeface
        render()
    }

    fun setTitleTypeface(typeface: Typeface?) = setDateTypeface(typeface)

    /** The picked days, oldest first; in range mode every day from the first to the last picked. */
    fun getSelectedDates(): List<Date> {
        if (selectionMode != SelectionMode.RANGE || selected.size < 2) return selected.sorted()
        val (first, last) = selected.minOrNull()!! to selected.maxOrNull()!!
        val all = ArrayList<Date>()
        val calendar = Calendar.getInstance().apply { time = first }
        while (!calendar.time.after(last)) {
            all.add(calendar.time)
            calendar.add(Calendar.DAY_OF_MONTH, 1)
        }
        return all
    }

    /** Picks [date] as a tap would; false when it lies outside the calendar. */
    fun selectDate(date: Date): Boolean {
        val day = startOfDay(date)
        if (day.before(minDate) || !day.before(maxDate)) return false
        when (selectionMode) {
            SelectionMode.SINGLE -> selected.clear()
            SelectionMode.RANGE -> if (selected.size >= 2) selected.clear()
            SelectionMode.MULTIPLE -> if (selected.remove(day)) {
                listener?.onDateUnselected(day)
                render()
                return true
            }
        }
        selected.add(day)
        render()
        listener?.onDateSelected(day)
        return true
    }

    private fun render() {
        days.removeAllViews()
        val calendar = Calendar.getInstance().apply { time = minDate }
        val picked = getSelectedDates().toSet()
        while (calendar.time.before(maxDate) && days.childCount < MAX_ROWS) {
            val day = calendar.time
            days.addView(TextView(context).apply {
                text = DateFormat.getDateInstance(DateFormat.MEDIUM).format(day)
                typeface = dateTypeface
                isSelected = day in picked
                setOnClickListener { selectDate(day) }
            })
            calendar.add(Calendar.DAY_OF_MONTH, 1)
        }
    }

    private fun startOfDay(date: Date): Date = Calendar.getInstance().apply {
        time = date
        set(Calendar.HOUR_OF_DAY, 0); set(Calendar.MINUTE, 0); set(Calendar.SECOND, 0); set(Calendar.MILLISECOND, 0)
    }.time

    private companion object {
        /** At most this many days are listed, from the first one. */
        const val MAX_ROWS = 400
    }
}
