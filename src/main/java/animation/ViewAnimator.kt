package animation

import android.view.View

/** An animation a screen plays on one of its views. */
interface ViewAnimator {
    fun animate(view: View)
}
