package tv

import android.animation.ValueAnimator
import android.view.animation.AccelerateDecelerateInterpolator
import android.view.animation.LinearInterpolator

/**
 * The app's motion: slides ease in and out over [SLIDE_MS]; fades are linear over [FADE_MS].
 */
object AnimatorUtils {

    const val SLIDE_MS = 300L
    const val FADE_MS = 200L

    @JvmStatic
    fun applyInterpolator(animator: ValueAnimator) {
        animator.interpolator = AccelerateDecelerateInterpolator()
        animator.duration = SLIDE_MS
    }

    @JvmStatic
    fun applyFade(animator: ValueAnimator) {
        animator.interpolator = LinearInterpolator()
        animator.duration = FADE_MS
    }
}
