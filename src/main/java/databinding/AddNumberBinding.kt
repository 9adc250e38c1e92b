/*
 * Inflates the add-number layout and passes its root and three looked-up views to the private
 * constructor, so only inflate can build one.
 */
package databinding

import android.view.LayoutInflater
import android.view.View
import android.widget.Button
import android.widget.EditText
import com.telsalia.bigpay.R

/** View binding of `add_number`. */
class AddNumberBinding private constructor(
    val root: View,
    val countryCode: EditText,
    val phoneNumber: EditText,
    val nextBtn: Button,
) {

    companion object {
        fun inflate(inflater: LayoutInflater): AddNumberBinding {
            val root = inflater.inflate(R.layout.add_number, null, false)
            // Arguments follow constructor order, and each lookup's type is inferred from its
            // parameter.
            return AddNumberBinding(
                root,
                root.findViewById(R.id.countryCode),
                root.findViewById(R.id.phoneNumber),
                root.findViewById(R.id.nextBtn),
            )
        }
    }
}
