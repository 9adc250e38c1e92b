package analytics

import android.util.Log
import javax.inject.Inject
import javax.inject.Singleton

/**
 * The app's analytics tracker: screens shown, buttons tapped and named events. Each event is
 * logged and kept, newest last, so that what the user did can be read back (support reports,
 * tests).
 */
@Singleton
class AppNavigator @Inject constructor() {

    data class Event(val name: String, val properties: Map<String, String> = emptyMap())

    private val tracked = ArrayList<Event>()

    val events: List<Event> @Synchronized get() = tracked.toList()

    fun trackScreen(screenName: String?) {
        if (screenName.isNullOrEmpty()) return
        track(Event("screen_view", mapOf("screen" to screenName)))
    }

    fun trackScreen(screen: AnalyticsScreen2) = trackScreen(screen.screenName)

    fun trackButtonClick(label: ButtonLabel) {
        track(Event("button_click", mapOf("label" to label.label)))
    }

    /** A tap on the button named [label]; the same event as [trackButtonClick]. */
    fun trackEvent(label: ButtonLabel) = trackButtonClick(label)

    /** A tap on the row or button named [label]; the same event as [trackButtonClick]. */
    fun track(label: ButtonLabel) = trackButtonClick(label)

    fun trackEvent(name: String, properties: Map<String, String> = emptyMap()) {
        track(Event(name, properties))
    }

    /** A tap on the form field [field] (a picker opening, a date field). */
    fun trackFieldClick(field: FormFieldName) {
        track(Event("form_field_click", mapOf("field" to field.fieldId)))
    }

    /** [trackFieldClick] under the name the form screens use. */
    fun onFieldClicked(field: FormFieldName) = trackFieldClick(field)

    /** A tap on [label]; [isNavigation] marks taps that switch the screen's tab or page. */
    fun trackButtonClick(label: ButtonLabel, isNavigation: Boolean) {
        track(Event("button_click", mapOf("label" to label.label, "navigation" to isNavigation.toString())))
    }

    /** [screen] is shown, under the name it reports for its current state. */
    fun trackScreen(screen: base.BaseActivity) = trackScreen(screen.getScreenName())

    @Synchronized
    private fun track(event: Event) {
        tracked.add(event)
        Log.i("Analytics", "${event.name} ${event.properties}")
    }

    /** A screen view of [screenName], with the class of the screen ([screenClass]) that shows it. */
    fun trackScreen(screenName: String?, screenClass: String?) {
        if (screenName.isNullOrEmpty()) return
        track(Event("screen_view", mapOf("screen" to screenName, "screen_class" to screenClass.orEmpty())))
    }

    /** A note [message] from the screen [screen], kept with the screen's events. */
    fun log(message: String, screen: String?) {
        track(Event("log", mapOf("message" to message, "screen" to screen.orEmpty())))
    }

    /** A pop-up or list [screen] reports its screen view. */
    fun trackScreen(screen: AnalyticsScreen) = trackScreen(screen.name.lowercase())
}
