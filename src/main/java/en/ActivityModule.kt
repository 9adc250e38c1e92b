package en

import android.app.Activity

/** What a screen adds to the object graph for its own injection: the screen itself, as its Activity and Context. */
class ActivityModule(val activity: Activity)
