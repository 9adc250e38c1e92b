/*
 * Forwards each parsed amount typed into the field to the activity presenter's onAmountChanged.
 */
package com.telsalia.bigpay.ui.payment.remittances.recipientdetails

import android.view.View
import com.telsalia.bigpay.widgets.HighlightMaterialEditText
import remittance.AmountTextWatcher

/**
 * The view is cast unchecked; any other view type throws at construction.
 */
class AmountInputWatcher(private val activity: RecipientDetailsActivity, currencySymbol: String, targetView: View)
    : AmountTextWatcher(currencySymbol, targetView as HighlightMaterialEditText) {

    override fun onValueChanged(parsedValue: Double) {
        activity.presenter
            .onAmountChanged(parsedValue)
    }
}
