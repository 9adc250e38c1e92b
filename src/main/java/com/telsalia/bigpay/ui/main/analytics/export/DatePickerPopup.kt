/*
 * Shows a full-screen dialog where the user picks a date span and ticks personal and business
 * checkboxes, then hands the result to a DatePickedListener. The span comes either from days on a
 * calendar or from whole months on a grid. The mode field is set before showing and kept across
 * recreation; it picks one of two layouts and their styling, and onCreateDialog, onCreateView,
 * onViewCreated and onStart all branch on it. onViewCreated wires the controls and calls
 * initCalendar, which builds the calendar and the month adapter that onDateChanged and
 * submitSelection later read. dayMode decides which of the two views is visible and which one
 * supplies the labels and the submitted dates.
 */
package com.telsalia.bigpay.ui.main.analytics.export

import android.app.Dialog
import android.graphics.Color
import android.graphics.Typeface
import android.graphics.drawable.ColorDrawable
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.WindowManager
import android.widget.Button
import android.widget.CheckBox
import android.widget.FrameLayout
import android.widget.ImageButton
import android.widget.LinearLayout
import android.widget.TextView
import androidx.cardview.widget.CardView
import androidx.core.content.ContextCompat
import androidx.fragment.app.DialogFragment
import androidx.fragment.app.FragmentActivity
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.savvi.rangedatepicker.CalendarPickerView
import com.telsalia.bigpay.R
import com.telsalia.bigpay.widgets.TypefaceManager
import di.ActivityComponent
import views.ViewUtils
import analytics.ButtonLabel
import analytics.DateTrackingLabel
import tracking.track
import base.BaseDialogFragment
import pv.ButtonBinder
import pv.DateFormatter
import util.DateUtils2
import adapters.MonthViewAdapter
import java.util.Calendar
import java.util.Date
import javax.inject.Inject
import account.ProfileManager

class DatePickerPopup : BaseDialogFragment()
{
    /**
     * Field-injected through injectDependencies, so both managers can be used only once that hook
     * has run; onViewCreated and initCalendar rely on them.
     */
    @Inject
    lateinit var typefaceManager: TypefaceManager
    @Inject
    lateinit var profileManager: ProfileManager
    /**
     * Held only in memory and cleared in onDestroy; when it is null, submitSelection still
     * dismisses but reports nothing.
     */
    private var datePickedListener: DatePickedListener? = null
    /**
     * 1 selects the analytics layout and its styling; any other value selects the filter layout,
     * and 2 also gets setupFilterLayout and the popup animation.
     */
    private var mode = 1

    /**
     * True shows the day calendar and false the month grid. It starts false, so the first
     * setDayMode(true) in onViewCreated passes the no-change check and applies the tab styling.
     */
    private var dayMode = false

    override fun injectDependencies(appComponent: ActivityComponent)
    {
        appComponent.inject(this)
    }

    override fun onCreate(savedInstanceState: Bundle?)
    {
        super.onCreate(savedInstanceState)
        // Restores mode before onCreateDialog and onCreateView read it; with no saved state the
        // value from setMode stays.
        savedInstanceState?.let { mode = it.getInt("mode", mode) }
        setStyle(DialogFragment.STYLE_NORMAL, R.style.SearchPopupTheme)
    }

    override fun onSaveInstanceState(outState: Bundle)
    {
        super.onSaveInstanceState(outState)
        outState.putInt("mode", mode)
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View?
    {
        return if (mode == 1) {
            inflater.inflate(R.layout.view_date_picker_analytics, container, false)
        } else {
            inflater.inflate(R.layout.view_date_picker_filter, container, false)
        }
    }

    override fun onDestroy()
    {
        // Drops the caller's listener so this fragment holds no reference to it once destroyed.
        datePickedListener = null
        super.onDestroy()
    }

    override fun onDestroyView()
    {
        super.onDestroyView()
    }

    override fun onStart()
    {
        super.onStart()
        val dialog = dialog
        if (dialog != null) {
            val window = dialog.window
            if (window != null) {
                // Mode 1 replaces the transparent background set in onCreateDialog with a
                // drawable; other modes keep it transparent and clear the card's own background as
                // well.
                if (mode == 1) {
                    window.setBackgroundDrawableResource(R.drawable.simple_gradient_button)
                } else {
                    view!!.findViewById<CardView>(R.id.calendarCardParent).setCardBackgroundColor(Color.TRANSPARENT)
                }
                // Copies the current attributes so that only the size changes, stretching the
                // window to fill the screen in both directions.
                val params = WindowManager.LayoutParams()
                params.copyFrom(window.attributes)
                params.width = WindowManager.LayoutParams.MATCH_PARENT
                params.height = WindowManager.LayoutParams.MATCH_PARENT
                window.attributes = params
            }
        }
    }

    /**
     * Strips the card's elevation, corner radius and size so it fills the screen, and hides the
     * check line, the checkbox row and the footer. The filter submit button then sends the
     * selection instead of Done.
     */
    private fun setupFilterLayout()
    {
        // Remove elevations in filter mode
        requireView().findViewById<CardView>(R.id.calendarCardParent).cardElevation = 0f
        requireView().findViewById<CardView>(R.id.calendarCardParent).radius = 0f
        requireView().findViewById<CardView>(R.id.calendarCardParent).layoutParams = LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT)
        ViewUtils.setVisible(requireView().findViewById(R.id.checkLine3), false)
        ViewUtils.setVisible(requireView().findViewById<LinearLayout>(R.id.checkParent), false)
        ViewUtils.setVisible(requireView().findViewById<LinearLayout>(R.id.footer), false)
        ButtonBinder.bind(requireView().findViewById<ImageButton>(R.id.submitDateFilter), ButtonLabel.CONFIRM, {
            submitSelection()
        })
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?)
    {
        super.onViewCreated(view, savedInstanceState)
        // Layout changes come first, then initCalendar, which must install the month adapter
        // before the cast below and before setDayMode, because onDateChanged reads that adapter in
        // month mode.
        if (mode == 2) {setupFilterLayout()}
        initCalendar()
        requireView().findViewById<CalendarPickerView>(R.id.calendarView).setDateTypeface(typefaceManager.getTypeface(Typeface.BOLD))
        requireView().findViewById<CalendarPickerView>(R.id.calendarView).setTitleTypeface(typefaceManager.getTypeface(Typeface.BOLD))
        // This view and the container below may be absent from the inflated layout, hence the
        // null-safe let; tapping either one only dismisses and reports nothing.
        requireView().findViewById<LinearLayout>(R.id.background)?.let {
            ButtonBinder.bind(it, {
                dismiss()
            })
        }
        requireView().findViewById<FrameLayout>(R.id.submitDateFilterContainer)?.let {
            ButtonBinder.bind(it, {
                dismiss()
            })
        }
        // initCalendar reads the selected flag, not the checked state, to choose single or range
        // selection; rebuilding the calendar resets the selection to today.
        ButtonBinder.bind(requireView().findViewById<CheckBox>(R.id.btnPickADay), {
            requireView().findViewById<CheckBox>(R.id.btnPickADay).isSelected = !requireView().findViewById<CheckBox>(R.id.btnPickADay).isSelected!!
            initCalendar()
            onDateChanged()
        })
        ButtonBinder.bind(requireView().findViewById<TextView>(R.id.btnDayChoice), ButtonLabel.DAY, {
            setDayMode(true)
        })
        ButtonBinder.bind(requireView().findViewById<TextView>(R.id.btnMonthChoice), ButtonLabel.SELECT_MONTH, {
            setDayMode(false)
        })
        setDayMode(true)
        // Changing either checkbox refreshes the labels and recomputes whether Done is enabled.
        requireView().findViewById<CheckBox>(R.id.checkPersonal).setOnCheckedChangeListener { _, _ ->
            onDateChanged()
            analyticsManager.track(ButtonLabel.PERSONAL)
        }
        requireView().findViewById<CheckBox>(R.id.checkBusiness).setOnCheckedChangeListener { _, _ ->
            onDateChanged()
            analyticsManager.track(ButtonLabel.BUSINESS)
        }
        // Resets both checkboxes to checked and rebuilds the calendar and the month grid, which
        // drops any picked dates back to today.
        ButtonBinder.bind(requireView().findViewById<Button>(R.id.btnClear), ButtonLabel.CLEAR, {
            requireView().findViewById<CheckBox>(R.id.checkPersonal).isChecked = true
            requireView().findViewById<CheckBox>(R.id.checkBusiness).isChecked = true
            initCalendar()
            onDateChanged()
        })
        ButtonBinder.bind(requireView().findViewById<Button>(R.id.btnDone), ButtonLabel.DONE, {
            submitSelection()
        })
        // Only the day calendar tracks CHOOSE_DATE; month picks refresh the labels without
        // tracking.
        requireView().findViewById<CalendarPickerView>(R.id.calendarView).setOnDateSelectedListener(object : CalendarPickerView.OnDateSelectedListener {
            override fun onDateSelected(date: Date) {
                analyticsManager.track(DateTrackingLabel.CHOOSE_DATE)
                onDateChanged()
            }

            override fun onDateUnselected(date: Date) {}
        })
        (requireView().findViewById<RecyclerView>(R.id.rvYearView).adapter as MonthViewAdapter).setOnDateSelectedListener(object: CalendarPickerView.OnDateSelectedListener {
            override fun onDateSelected(date: Date) {
                onDateChanged()
            }

            override fun onDateUnselected(date: Date) {}
        })
        onDateChanged()
        onDateChanged()
    }

    /**
     * Builds the day calendar from the profile date, or DateUtils2's default when there is no
     * profile data, up to the start of tomorrow. It uses single or range mode and preselects
     * today, so getSelectedDates has a date on the first read. It then gives the month grid a
     * fresh MonthViewAdapter; each call replaces both and discards earlier picks.
     */
    private fun initCalendar()
    {
        val selectionMode = if (requireView().findViewById<CheckBox>(R.id.btnPickADay).isSelected) CalendarPickerView.SelectionMode.SINGLE else CalendarPickerView.SelectionMode.RANGE
        val maxDate = profileManager.getProfileData()?.date ?: DateUtils2.defaultDate()
        // Example: at 14:30 on day D, startOfDay gives 00:00 on D, and adding a day gives 00:00 on
        // D+1, the bound passed to init.
        val calendar = Calendar.getInstance()
        calendar.time = DateUtils2.startOfDay(calendar.time)
        calendar.add(Calendar.DAY_OF_MONTH, 1)
        requireView().findViewById<CalendarPickerView>(R.id.calendarView)
                .init(maxDate, calendar.time)
                .inMode(selectionMode)
                .withSelectedDate(Date())

        // Setup year view
        val layoutManager = object: GridLayoutManager(requireView().findViewById<RecyclerView>(R.id.rvYearView).context, 3, RecyclerView.VERTICAL, true) {
            override fun isLayoutRTL() = !super.isLayoutRTL()
        }
        // Steps back to 00:00 today, so the month adapter gets the start of today rather than
        // tomorrow's bound.
        calendar.add(Calendar.DAY_OF_MONTH, -1)
        requireView().findViewById<RecyclerView>(R.id.rvYearView).setLayoutManager(layoutManager)
        val monthViewAdapter = MonthViewAdapter(maxDate, calendar)
        monthViewAdapter.setOnDateSelectedListener(object: CalendarPickerView.OnDateSelectedListener {
            override fun onDateSelected(date: Date) {
                onDateChanged()
            }

            override fun onDateUnselected(date: Date) {}
        })
        requireView().findViewById<RecyclerView>(R.id.rvYearView).adapter = monthViewAdapter
    }

    /**
     * Refreshes the start and end labels from whichever view is active and enables Done only while
     * at least one checkbox is checked. Day mode takes the first and last selected calendar dates,
     * so a single pick shows the same date twice. Month mode widens the adapter's first and last
     * dates to the start and end of their months. Mode 1 formats with formatDate, and other modes
     * use formatDateForMode with dayMode.
     */
    private fun onDateChanged()
    {
        ViewUtils.setVisible(requireView().findViewById<TextView>(R.id.dateDivider), true)
        ViewUtils.setVisible(requireView().findViewById<TextView>(R.id.startDate), false)
        ViewUtils.setVisible(requireView().findViewById<TextView>(R.id.startDateHolder), true)
        ViewUtils.setVisible(requireView().findViewById<TextView>(R.id.endDateHolder), true)
        ViewUtils.setVisible(requireView().findViewById<TextView>(R.id.endDate), false)
        if (dayMode) {
            val dates = requireView().findViewById<CalendarPickerView>(R.id.calendarView).getSelectedDates()
            requireView().findViewById<TextView>(R.id.startDateHolder).setText(if (mode == 1) DateFormatter.formatDate(dates.first()) else DateFormatter.formatDateForMode(dates.first(), dayMode))
            requireView().findViewById<TextView>(R.id.endDateHolder).setText(if (mode == 1) DateFormatter.formatDate(dates.last()) else DateFormatter.formatDateForMode(dates.last(), dayMode))
        } else {
            val dates = (requireView().findViewById<RecyclerView>(R.id.rvYearView).adapter as MonthViewAdapter).dates
            // Example: adapter dates in March and May give labels from the start of March to the
            // end of May, as DateUtils2 computes those bounds.
            requireView().findViewById<TextView>(R.id.startDateHolder).setText(if (mode == 1) DateFormatter.formatDate(DateUtils2.startOfMonth(dates.first())) else DateFormatter.formatDateForMode(DateUtils2.startOfMonth(dates.first()), dayMode))
            requireView().findViewById<TextView>(R.id.endDateHolder).setText(if (mode == 1) DateFormatter.formatDate(DateUtils2.endOfMonth(dates.last())) else DateFormatter.formatDateForMode(DateUtils2.endOfMonth(dates.last()), dayMode))
        }
        (requireView().findViewById<Button>(R.id.btnDone)).isEnabled = requireView().findViewById<CheckBox>(R.id.checkPersonal).isChecked!! || requireView().findViewById<CheckBox>(R.id.checkBusiness).isChecked!!
    }

    /**
     * Sends the same span that onDateChanged shows, together with both checkbox states and
     * dayMode, then dismisses whether or not a listener is set.
     */
    private fun submitSelection()
    {
        if (dayMode) {
            datePickedListener?.onDatePicked(
                    requireView().findViewById<CalendarPickerView>(R.id.calendarView).getSelectedDates().first() as Date,
                    requireView().findViewById<CalendarPickerView>(R.id.calendarView).getSelectedDates().last() as Date,
                    requireView().findViewById<CheckBox>(R.id.checkPersonal).isChecked!!,
                    requireView().findViewById<CheckBox>(R.id.checkBusiness).isChecked!!,
                    dayMode
            )
        } else {
            datePickedListener?.onDatePicked(
                    DateUtils2.startOfMonth((requireView().findViewById<RecyclerView>(R.id.rvYearView).adapter as MonthViewAdapter).dates.first()),
                    DateUtils2.endOfMonth((requireView().findViewById<RecyclerView>(R.id.rvYearView).adapter as MonthViewAdapter).dates.last()),
                    requireView().findViewById<CheckBox>(R.id.checkPersonal).isChecked!!,
                    requireView().findViewById<CheckBox>(R.id.checkBusiness).isChecked!!,
                    dayMode
            )
        }
        dismiss()
    }

    /**
     * Restyles both tab buttons, swaps the calendar and the month grid, and refreshes the labels;
     * a call with the current value does nothing.
     */
    private fun setDayMode(dayMode: Boolean)
    {
        if (this.dayMode == dayMode) return
        this.dayMode = dayMode
        // In mode 1 the active tab gets a transparent background and full white text, while the
        // other gets the clickable drawable and half-transparent text. Other modes use two blue
        // shades and underline the active tab.
        if (mode == 1) {
            requireView().findViewById<TextView>(R.id.btnDayChoice).setBackgroundResource(if (dayMode) R.color.transparent_00000000 else R.drawable.clickable_clear_white)
            requireView().findViewById<TextView>(R.id.btnMonthChoice).setBackgroundResource(if (dayMode) R.drawable.clickable_clear_white else R.color.transparent_00000000)
            requireView().findViewById<TextView>(R.id.btnDayChoice).setTextColor(ContextCompat.getColor(requireView().findViewById<TextView>(R.id.btnDayChoice).context, if (dayMode) R.color.white_FFFFFF else R.color.white_FFFFFF_half_transparent))
            requireView().findViewById<TextView>(R.id.btnMonthChoice).setTextColor(ContextCompat.getColor(requireView().findViewById<TextView>(R.id.btnDayChoice).context, if (dayMode) R.color.white_FFFFFF_half_transparent else R.color.white_FFFFFF))
        } else {
            requireView().findViewById<TextView>(R.id.btnDayChoice).setBackgroundColor(Color.TRANSPARENT)
            requireView().findViewById<TextView>(R.id.btnMonthChoice).setBackgroundColor(Color.TRANSPARENT)
            requireView().findViewById<TextView>(R.id.btnDayChoice).setTextColor(ContextCompat.getColor(requireView().findViewById<TextView>(R.id.btnDayChoice).context, if (dayMode) R.color.dodger_blue_3884FF else R.color.dodger_blue_50_803884FF))
            requireView().findViewById<TextView>(R.id.btnMonthChoice).setTextColor(ContextCompat.getColor(requireView().findViewById<TextView>(R.id.btnDayChoice).context, if (dayMode) R.color.dodger_blue_50_803884FF else R.color.dodger_blue_3884FF))
            ViewUtils.setVisible(requireView().findViewById(R.id.dayChoiceUnderline), dayMode)
            ViewUtils.setVisible(requireView().findViewById(R.id.monthChoiceUnderline), !dayMode)
        }
        ViewUtils.setVisible(requireView().findViewById<CalendarPickerView>(R.id.calendarView), dayMode)
        ViewUtils.setVisible(requireView().findViewById<RecyclerView>(R.id.rvYearView), !dayMode)
        onDateChanged()
    }

    /**
     * Runs after onCreate has restored mode and before onCreateView, so the animation check sees
     * the final mode. For mode 1, onStart later replaces the transparent background set here.
     */
    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog
    {
        val dialog = super.onCreateDialog(savedInstanceState)
        dialog.window?.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
        dialog.window?.decorView?.systemUiVisibility = View.SYSTEM_UI_FLAG_LAYOUT_STABLE
        dialog.window?.statusBarColor = ContextCompat.getColor(requireContext(), R.color.color_red)
        dialog.window?.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS)
        if (mode == 2) {dialog.window?.attributes?.windowAnimations = R.style.SearchPopupAnimation}
        return dialog
    }

    /**
     * dayMode tells the receiver whether the span came from calendar days or was widened to whole
     * months.
     */
    interface DatePickedListener
    {
        fun onDatePicked(startDate: Date, endDate: Date, showPersonal: Boolean, showBusiness: Boolean, dayMode: Boolean)
    }

    fun setDatePickedListener(datePickedListener: DatePickedListener?)
    {
        this.datePickedListener = datePickedListener
    }

    /**
     * Takes effect only if called before the dialog and view are created, as show does; later
     * changes do not inflate the layout again.
     */
    fun setMode(mode: Int)
    {
        this.mode = mode
    }

    companion object
    {
        // Sets the listener and mode before adding the fragment under the CUSTOM_PICKER tag, so
        // its creation steps see both.
        fun show(
            activity: FragmentActivity, datePickedListener: DatePickedListener, mode: Int
        ) {
            // The listener lives only in a field, so a recreated instance starts with no listener.
            val datePickerPopup = DatePickerPopup()
            datePickerPopup.setDatePickedListener(datePickedListener)
            datePickerPopup.setMode(mode)
            datePickerPopup.show(activity.supportFragmentManager, "CUSTOM_PICKER")
        }
    }
}
