package util

import android.app.Activity
import navigation.Navigator

/**
 * Starts the app's main flow again from its launcher, which sends the user where they stand
 * (sign-up for a new one, the passcode for a known one) under the region just chosen.
 */
object MainFlowNavigator {

    @JvmStatic
    fun launch(activity: Activity) = Navigator.openNextStep(activity)
}
