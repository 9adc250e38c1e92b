// Stands in for androidx.constraintlayout.widget.ConstraintSet (androidx.constraintlayout): the constraints of a
// ConstraintLayout's children, copied from it (clone), changed with connect, and written back (applyTo).
package androidx.constraintlayout.widget

class ConstraintSet {
    private val constraints = HashMap<Int, ConstraintLayout.LayoutParams>()

    /** Takes the constraints of the layout's children. */
    fun clone(layout: ConstraintLayout) {
        constraints.clear()
        for (i in 0 until layout.childCount) {
            val child = layout.getChildAt(i)
            val params = child.layoutParams as? ConstraintLayout.LayoutParams ?: continue
            if (child.id != android.view.View.NO_ID) constraints[child.id] = ConstraintLayout.LayoutParams(params)
        }
    }

    fun connect(startId: Int, startSide: Int, endId: Int, endSide: Int) {
        val params = constraints.getOrPut(startId) { ConstraintLayout.LayoutParams(0, 0) }
        when (startSide) {
            TOP -> if (endSide == TOP) params.topToTop = endId else params.topToBottom = endId
            BOTTOM -> if (endSide == TOP) params.bottomToTop = endId else params.bottomToBottom = endId
        }
    }

    /** connect with a [margin] (pixels) between the two sides. */
    fun connect(startId: Int, startSide: Int, endId: Int, endSide: Int, margin: Int) {
        connect(startId, startSide, endId, endSide)
        val params = constraints.getValue(startId)
        when (startSide) {
            TOP -> params.topMargin = margin
            BOTTOM -> params.bottomMargin = margin
        }
    }

    /** Writes the constraints back to the layout's children. */
    fun applyTo(layout: ConstraintLayout) {
        for (i in 0 until layout.childCount) {
            val child = layout.getChildAt(i)
            val params = constraints[child.id] ?: continue
            val current = child.layoutParams as? ConstraintLayout.LayoutParams ?: continue
            current.topToTop = params.topToTop
            current.topToBottom = params.topToBottom
            current.bottomToTop = params.bottomToTop
            current.bottomToBottom = params.bottomToBottom
            if (params.topMargin != 0) current.topMargin = params.topMargin
            if (params.bottomMargin != 0) current.bottomMargin = params.bottomMargin
            child.layoutParams = current
        }
        layout.requestLayout()
    }

    companion object {
        const val TOP = 3
        const val BOTTOM = 4
    }
}
