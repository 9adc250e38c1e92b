/*
 * A compound view whose button opens a drop-down month picker and passes the picker's year, month,
 * minimum year and minimum month straight through to it. Setup inflates the layout, injects
 * analyticsManager, then wires the button so that each tap shows the popup below it and records a
 * screen view. Callers set the label and the selection callback, and call closePopup to hide the
 * popup.
 */
package com.telsalia.bigpay.widgets

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.ViewGroup
import android.widget.Button
import android.widget.PopupWindow
import com.telsalia.bigpay.R
import com.telsalia.bigpay.app.BigPayApp
import analytics.AnalyticsManager
import analytics.AnalyticsScreen
import analytics.ButtonLabel
import lm.ExtendedLayout
import pv.bindButton

class MonthCategoryPicker @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyle: Int = 0
) : ExtendedLayout(context, attrs, defStyle) {

    private val monthPicker = MonthPickerView(context)

    /**
     * The same monthPicker instance is passed to the constructor and to setContentView, so it is
     * the popup's only content.
     */
    private val popupWindow = PopupWindow(monthPicker, ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT).apply {
        setFocusable(true)
        setContentView(monthPicker)
        setTouchable(true)
    }

    init {
        LayoutInflater.from(context).inflate(R.layout.view_month_category_picker, this)
        // Injects analyticsManager
        BigPayApp.appComponent(context).inject(this)
        findViewById<Button>(R.id.picker).bindButton(ButtonLabel.SELECT_MONTH) {
            // The popup is anchored to the picker button, offset by 1 pixel right and 1 pixel
            // down.
            popupWindow.showAsDropDown(findViewById<Button>(R.id.picker), 1, 1)
            analyticsManager.trackScreen(AnalyticsScreen.MONTH_PICKER)
        }
    }

    fun closePopup() {
        popupWindow.dismiss()
    }

    fun setLabel(text: String) {
        findViewById<Button>(R.id.picker).text = text
    }

    /**
     * Only stores the callback on the picker; when it is invoked is decided by MonthPickerView.
     */
    fun setListener(action: () -> Unit) {
        monthPicker.action = action
    }

    /**
     * These four properties keep no state of their own; each read and write goes to monthPicker.
     */
    var year: Int
        get() = monthPicker.year
        set(value) { monthPicker.year = value }

    var month: Int
        get() = monthPicker.month
        set(value) { monthPicker.month = value }

    var minYear: Int
        get() = monthPicker.minYear
        set(value) { monthPicker.minYear = value }

    var minMonth: Int
        get() = monthPicker.minMonth
        set(value) { monthPicker.minMonth = value }

    lateinit var analyticsManager: AnalyticsManager
}
