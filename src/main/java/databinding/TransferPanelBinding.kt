package databinding

import android.view.View
import android.widget.FrameLayout
import com.telsalia.bigpay.R

/** The transfer panel of the transaction detail. */
class TransferPanelBinding(val root: View) {
    val transferContainer: FrameLayout = root.findViewById(R.id.transferContainer)
}
