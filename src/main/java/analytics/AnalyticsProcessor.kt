package analytics

import javax.inject.Inject

/**
 * Passes the chat screens' analytics actions on to the app's analytics tracker.
 */
class AnalyticsProcessor @Inject constructor(private val navigator: AppNavigator) {
    suspend fun track(action: AnalyticsAction) {
        navigator.trackEvent(action.name, action.properties)
    }
}
