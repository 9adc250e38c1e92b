package pv

/** Told whether a list scrolled away from its top, so a screen can collapse or restore its header. */
interface ScrollControlListener {
    fun onScrolledFromTop(scrolledAway: Boolean)
}
