package tracking

import analytics.AppNavigator
import analytics.ButtonLabel

/** Reports a tap on [label]. */
fun AppNavigator.track(label: ButtonLabel) = trackButtonClick(label)
