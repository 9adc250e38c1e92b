// Stands in for androidx.constraintlayout.widget.Group (androidx.constraintlayout): shows or hides the views whose
// ids it lists (set in code with setReferencedIds) together with itself.
package androidx.constraintlayout.widget

import android.content.Context
import android.util.AttributeSet
import android.view.View

class Group @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null) : View(context, attrs) {
    var referencedIds: IntArray = IntArray(0)

    override fun setVisibility(visibility: Int) {
        super.setVisibility(visibility)
        val root = parent as? View ?: return
        referencedIds.forEach { root.findViewById<View>(it)?.visibility = visibility }
    }
}
