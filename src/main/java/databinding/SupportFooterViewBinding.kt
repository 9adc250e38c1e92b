/*
 * Inflates the support footer, taking layout parameters from the given parent, and binds its title
 * and chat button.
 */
package databinding

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.TextView
import com.telsalia.bigpay.R

/** View binding of `support_footer_view`. */
class SupportFooterViewBinding private constructor(
    val root: View,
    val title: TextView,
    val chatWithUsButton: Button,
) {

    companion object {
        fun inflate(inflater: LayoutInflater, parent: ViewGroup?, attachToParent: Boolean): SupportFooterViewBinding {
            // With a null parent the root gets no layout parameters from a parent; attachToParent
            // decides whether the inflater also adds it to parent.
            val root = inflater.inflate(R.layout.support_footer_view, parent, attachToParent)
            return SupportFooterViewBinding(root, root.findViewById(R.id.title), root.findViewById(R.id.chatWithUsButton))
        }
    }
}
