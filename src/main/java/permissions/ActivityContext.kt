package permissions

import android.app.Activity

/** The screen a helper acts for (asks permissions from, reads the app's state through). */
class ActivityContext(val activity: Activity)
