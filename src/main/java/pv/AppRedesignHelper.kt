package pv

import `in`.FeatureFlags
import javax.inject.Inject

/**
 * Which parts of the redesigned app are switched on (by the app's configuration, see
 * [FeatureFlags]): the Flutter screens, and following deep links into them.
 */
class AppRedesignHelper @Inject constructor() {

    fun isFlutterEnabled(): Boolean = FeatureFlags.isEnabled(FLUTTER_REDESIGN)

    /** Links are followed only into the Flutter screens, so they need those too. */
    fun isDeepLinkSupported(): Boolean = FeatureFlags.isEnabled(DEEP_LINKS) && isFlutterEnabled()

    companion object {
        const val FLUTTER_REDESIGN = "FLUTTER_REDESIGN"
        const val DEEP_LINKS = "DEEP_LINKS"
    }
}
