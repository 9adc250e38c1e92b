package bn

import android.view.View
import androidx.appcompat.widget.Toolbar
import com.telsalia.bigpay.R

/** View binding of the shared `toolbar_layout` include: its root and the toolbar in it. */
class ToolbarLayoutBinding private constructor(val root: View, val toolbar: Toolbar) {

    companion object {
        fun bind(root: View): ToolbarLayoutBinding =
            ToolbarLayoutBinding(root, root.findViewById(R.id.toolbar))
    }
}
