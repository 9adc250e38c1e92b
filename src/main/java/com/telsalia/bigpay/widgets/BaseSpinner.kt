/*
 * A spinner that reports a form-field click to analytics before its normal click handling, and
 * only when formName is set. The AnalyticsManager is built lazily, on the first tracked click.
 */
package com.telsalia.bigpay.widgets

import android.content.Context
import android.util.AttributeSet
import androidx.appcompat.widget.AppCompatSpinner
import analytics.AnalyticsManager
import analytics.FormFieldName

open class BaseSpinner(context: Context, attributeSet: AttributeSet?) : AppCompatSpinner(context, attributeSet) {

  var formName: FormFieldName? = null

  private val analyticsManagerLazy = lazy { AnalyticsManagerFactory.create() }
  private val analyticsManager: AnalyticsManager by analyticsManagerLazy

  override fun performClick(): Boolean {
    formName?.let {
      analyticsManager.trackFormClick(it)
    }
    // Tracking happens before the superclass opens the dropdown, and the click result comes from
    // the superclass unchanged.
    return super.performClick()
  }

  /** Names the field for the form analytics, as setting [formName]. */
  @JvmName("applyFormName")
  fun setFormName(name: FormFieldName?) {
    formName = name
  }
}
