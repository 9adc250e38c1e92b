package lifecycle

import android.app.Activity
import android.app.Application
import android.os.Bundle
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.asStateFlow

/**
 * Tells whether the app is in the foreground: true while at least one of its activities is
 * started. [lifecycleEvents] gives the current value and every change.
 */
class ProcessLifecycleObserver(application: Application) : Application.ActivityLifecycleCallbacks {
    private var startedActivities = 0
    private val foreground = MutableStateFlow(false)

    init {
        application.registerActivityLifecycleCallbacks(this)
    }

    fun lifecycleEvents(): Flow<Boolean> = foreground.asStateFlow()

    override fun onActivityStarted(activity: Activity) {
        startedActivities++
        foreground.value = true
    }

    override fun onActivityStopped(activity: Activity) {
        startedActivities = maxOf(0, startedActivities - 1)
        if (startedActivities == 0) foreground.value = false
    }

    override fun onActivityCreated(activity: Activity, savedInstanceState: Bundle?) = Unit

    override fun onActivityResumed(activity: Activity) = Unit

    override fun onActivityPaused(activity: Activity) = Unit

    override fun onActivitySaveInstanceState(activity: Activity, outState: Bundle) = Unit

    override fun onActivityDestroyed(activity: Activity) = Unit
}
