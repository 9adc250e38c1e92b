/*
 * Inflates the card delivery layout once and gives callers its views as typed fields instead of
 * repeated lookups.
 */
package bn

import android.view.LayoutInflater
import android.view.View
import android.widget.Button
import android.widget.TextView
import com.telsalia.bigpay.R
import com.telsalia.bigpay.ui.carddelivery.CardDeliveryView

/** View binding of `card_delivery_main`: the delivery message and address, the delivery view and the activation button. */
class CardDeliveryMainBinding private constructor(
    val root: View,
    val cardDeliveryMessage: TextView,
    val cardDeliveryAddress: TextView,
    val cardDeliveryView: CardDeliveryView,
    val openEStartBtn: Button,
) {

    companion object {
        fun inflate(inflater: LayoutInflater): CardDeliveryMainBinding {
            // No parent, so the layout params of the XML root are dropped until the caller
            // attaches root.
            val root = inflater.inflate(R.layout.card_delivery_main, null, false)
            // cardDeliveryView is typed as CardDeliveryView, so the view under that id must be of
            // that class.
            return CardDeliveryMainBinding(
                root,
                root.findViewById(R.id.cardDeliveryMessage),
                root.findViewById(R.id.cardDeliveryAddress),
                root.findViewById(R.id.cardDeliveryView),
                root.findViewById(R.id.openEStartBtn),
            )
        }
    }
}
