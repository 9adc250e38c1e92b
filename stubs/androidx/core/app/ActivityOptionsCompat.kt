// Stands in for androidx.core.app.ActivityOptionsCompat (androidx.core): the platform's ActivityOptions, passed on
// as the start bundle.
package androidx.core.app

import android.app.Activity
import android.app.ActivityOptions
import android.os.Bundle
import android.view.View

class ActivityOptionsCompat private constructor(private val options: ActivityOptions?) {

    fun toBundle(): Bundle? = options?.toBundle()

    companion object {
        /** A shared-element transition of [sharedElement] (named [sharedElementName]) into the started screen. */
        @JvmStatic
        fun makeSceneTransitionAnimation(activity: Activity, sharedElement: View, sharedElementName: String): ActivityOptionsCompat =
            ActivityOptionsCompat(ActivityOptions.makeSceneTransitionAnimation(activity, sharedElement, sharedElementName))

        /** No special animation. */
        @JvmStatic
        fun makeBasic(): ActivityOptionsCompat = ActivityOptionsCompat(ActivityOptions.makeBasic())
    }
}
