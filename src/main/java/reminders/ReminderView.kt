package reminders

import android.content.Context
import android.widget.Button
import android.widget.LinearLayout
import android.widget.NumberPicker
import android.widget.TextView
import billing.Reminder
import com.telsalia.bigpay.R

/** The monthly reminder of a bill: the day of the month (1 to 28), Save and Remove (only when there is one). */
class ReminderView(context: Context) : LinearLayout(context) {

    val title = TextView(context).apply { setText(R.string.bills_add_reminder) }
    val dayPicker = NumberPicker(context).apply {
        minValue = 1
        maxValue = 28
    }
    val saveButton = Button(context).apply { setText(R.string.auto_top_up_save) }
    val removeButton = Button(context).apply {
        id = R.id.billsReminderRemove
        setText(R.string.bills_remove_reminder)
    }

    init {
        orientation = VERTICAL
        listOf(title, dayPicker, saveButton, removeButton)
            .forEach { addView(it, LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT)) }
    }

    /** [listener] gets the reminder chosen when Save is tapped. */
    fun setOnSaveReminderListener(listener: (Reminder) -> Unit) {
        saveButton.setOnClickListener { listener(Reminder(dayPicker.value)) }
    }

    /** Shows [reminder]'s day (today's, up to 28, when there is none); Remove shows only for one. */
    fun setReminder(reminder: Reminder?) {
        dayPicker.value = reminder?.dayOfMonth
            ?: java.util.Calendar.getInstance().get(java.util.Calendar.DAY_OF_MONTH).coerceAtMost(28)
        removeButton.visibility = if (reminder != null) VISIBLE else GONE
    }
}
