/*
 * Relays each amount that the base AmountWatcher reports from the amount field to the activity's
 * presenter; the view must be a HighlightMaterialEditText or the constructor cast throws.
 */
package com.telsalia.bigpay.ui.contributions.details

import android.view.View
import com.telsalia.bigpay.widgets.HighlightMaterialEditText
import xs.AmountWatcher

class AmountInputWatcher(
        private val activity: ContributionDetailsActivity,
        currencyCode: String,
        view : View
): AmountWatcher(currencyCode, view as HighlightMaterialEditText) {

    override fun onAmountChanged(amount: Double) {
        activity.presenter.onAmountChanged(amount)
    }
}
