package adapters

import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.savvi.rangedatepicker.CalendarPickerView
import java.text.SimpleDateFormat
import java.util.Calendar
import java.util.Date
import java.util.Locale

/**
 * The months from [minDate]'s month to [lastMonth]'s, newest first, one cell each. A tap picks a
 * month; a second tap picks the other end of a range, and a third starts over. The month of
 * [lastMonth] starts picked.
 */
class MonthViewAdapter(minDate: Date, lastMonth: Calendar) : RecyclerView.Adapter<MonthViewAdapter.ViewHolder>() {

    class ViewHolder(val text: TextView) : RecyclerView.ViewHolder(text)

    private val months: List<Date>
    private val picked = ArrayList<Date>()
    private var listener: CalendarPickerView.OnDateSelectedListener? = null

    init {
        val first = monthStart(minDate)
        val calendar = Calendar.getInstance().apply { time = monthStart(lastMonth.time) }
        val list = ArrayList<Date>()
        while (!calendar.time.before(first)) {
            list.add(calendar.time)
            calendar.add(Calendar.MONTH, -1)
        }
        months = list
        months.firstOrNull()?.let { picked.add(it) }
    }

    /** The picked months (their first days), oldest first; with two picked, every month between them too. */
    val dates: List<Date>
        get() {
            if (picked.size < 2) return picked.toList()
            val (from, to) = picked.minOrNull()!! to picked.maxOrNull()!!
            return months.filter { !it.before(from) && !it.after(to) }.sorted()
        }

    fun setOnDateSelectedListener(listener: CalendarPickerView.OnDateSelectedListener?) {
        this.listener = listener
    }

    /** Picks [month] (any day of it) as a tap would. */
    fun pick(month: Date) {
        val start = monthStart(month)
        if (start !in months) return
        if (picked.size >= 2) picked.clear()
        picked.add(start)
        notifyDataSetChanged()
        listener?.onDateSelected(start)
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder =
        ViewHolder(TextView(parent.context).apply { setPadding(16, 24, 16, 24) })

    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        val month = months[position]
        holder.text.text = SimpleDateFormat("MMM yyyy", Locale.getDefault()).format(month)
        holder.text.isSelected = month in dates
        holder.text.setOnClickListener { pick(month) }
    }

    override fun getItemCount(): Int = months.size

    private fun monthStart(date: Date): Date = Calendar.getInstance().apply {
        time = date
        set(Calendar.DAY_OF_MONTH, 1)
        set(Calendar.HOUR_OF_DAY, 0); set(Calendar.MINUTE, 0); set(Calendar.SECOND, 0); set(Calendar.MILLISECOND, 0)
    }.time
}
