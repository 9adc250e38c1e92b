/*
 * Inflates the account_blocked layout and hands out its root and five child views, each looked up
 * once by id at inflate time.
 */
package databinding

import android.view.LayoutInflater
import android.view.View
import android.widget.Button
import android.widget.ImageView
import android.widget.TextView
import com.telsalia.bigpay.R

/** View binding of `account_blocked`. */
class AccountBlockedBinding private constructor(
    val root: View,
    val icon: ImageView,
    val title: TextView,
    val content: TextView,
    val primaryButton: Button,
    val secondaryButton: Button,
) {

    companion object {
        /**
         * The root is inflated with no parent and is not attached, so the caller must put it into
         * a view hierarchy itself.
         */
        fun inflate(inflater: LayoutInflater): AccountBlockedBinding {
            val root = inflater.inflate(R.layout.account_blocked, null, false)
            return AccountBlockedBinding(
                root,
                root.findViewById(R.id.icon),
                root.findViewById(R.id.title),
                root.findViewById(R.id.content),
                root.findViewById(R.id.primaryButton),
                root.findViewById(R.id.secondaryButton),
            )
        }
    }
}
