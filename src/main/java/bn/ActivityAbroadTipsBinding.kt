/*
 * Inflates the abroad tips layout and returns it with the toolbar include and the tips text looked
 * up.
 */
package bn

import android.view.LayoutInflater
import android.view.View
import android.widget.TextView
import com.telsalia.bigpay.R

/** View binding of `activity_abroad_tips`: the toolbar include and the tips text. */
class ActivityAbroadTipsBinding private constructor(
    val root: View,
    val toolbarLayout: ToolbarLayoutBinding,
    val tipsText: TextView,
) {

    companion object {
        fun inflate(inflater: LayoutInflater): ActivityAbroadTipsBinding {
            val root = inflater.inflate(R.layout.activity_abroad_tips, null, false)
            // The include is found by its id, then bound on its own so the toolbar lookup runs
            // inside it.
            return ActivityAbroadTipsBinding(
                root,
                ToolbarLayoutBinding.bind(root.findViewById(R.id.toolbarLayout)),
                root.findViewById(R.id.tipsText),
            )
        }
    }
}
