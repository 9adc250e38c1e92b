package analytics

import javax.inject.Inject
import javax.inject.Singleton

/**
 * Analytics of the app's form widgets and pop-ups: a field focused or clicked counts as form
 * input, a field's validation error as a form error; pop-up screens and button taps are reported
 * by name. Events go out through [AnalyticsTracker].
 */
@Singleton
class AnalyticsManager @Inject constructor() {

    fun trackFocus(field: FormFieldName) = AnalyticsTracker.trackFormInsert(field.fieldId)

    fun trackFormClick(field: FormFieldName) = AnalyticsTracker.trackFormInsert(field.fieldId)

    /** A form field was clicked (one that opens a picker), as [trackFormClick]. */
    fun onFieldClicked(field: FormFieldName) = trackFormClick(field)

    fun trackError(field: FormFieldName) = AnalyticsTracker.trackFormError(field.fieldId)

    fun trackScreen(screen: AnalyticsScreen) = AnalyticsTracker.trackPopupScreenView(screen.screenName)

    /** A screen reports its own view under its name (a screen with no name reports nothing). */
    fun trackScreen(screen: base.BaseActivity) {
        screen.getScreenName()?.let { AnalyticsTracker.trackPopupScreenView(it) }
    }

    fun track(label: ButtonLabel) = AnalyticsTracker.trackButtonTap(label.label)
}
