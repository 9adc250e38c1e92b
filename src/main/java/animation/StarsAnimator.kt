/*
 * Plays a pulse on a view, with scale rising to 1.15 and alpha dipping to 0.6 and back, as one
 * set. A new call cancels the set still running, whichever view it was on, so one instance never
 * runs two pulses at once.
 */
package animation

import android.animation.Animator
import android.animation.AnimatorSet
import android.animation.ObjectAnimator
import android.animation.ValueAnimator
import android.view.View

/** The sparkle over a picture: it pulses (grows a little and fades back) a few times. */
class StarsAnimator : ViewAnimator {

    private var running: Animator? = null

    override fun animate(view: View) {
        running?.cancel()
        val scaleX = ObjectAnimator.ofFloat(view, View.SCALE_X, 1f, PEAK_SCALE, 1f)
        val scaleY = ObjectAnimator.ofFloat(view, View.SCALE_Y, 1f, PEAK_SCALE, 1f)
        val alpha = ObjectAnimator.ofFloat(view, View.ALPHA, 1f, LOW_ALPHA, 1f)
        // The repeat count counts runs after the first, so 2 repeats give 3 pulses; at 600 ms each
        // that is 1.8 s in all.
        listOf(scaleX, scaleY, alpha).forEach { it.repeatCount = PULSES - 1; it.repeatMode = ValueAnimator.RESTART }
        running = AnimatorSet().apply {
            playTogether(scaleX, scaleY, alpha)
            duration = PULSE_MS
            start()
        }
    }

    private companion object {
        const val PEAK_SCALE = 1.15f
        const val LOW_ALPHA = 0.6f
        const val PULSES = 3
        const val PULSE_MS = 600L
    }
}
