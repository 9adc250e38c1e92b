/*
 * Shows a fixed screen that explains remittance fees. It inflates a static layout and sets the
 * toolbar title, with no presenter and no data loading.
 */
package com.telsalia.bigpay.ui.payment.remittances.feeexplanation

import android.os.Bundle
import base.BaseActivity as BaseScreenActivity
import com.telsalia.bigpay.R
import di.ActivityComponent
import toolbar.setupTitleToolbar as setupToolbarTitle

class RemittanceFeeExplanationActivity : BaseScreenActivity()  {

    companion object {

    }

    override fun injectComponent(component: ActivityComponent) {
        component.injectRemittanceFeeExplanationActivity(this)
    }

    override fun getScreenName() = "Remittance Fee Explanation"

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        setContentView(R.layout.activity_remittance_fee_explanation)
         // The title comes from a string resource. The second argument is passed as true to the
         // toolbar setup.
         setupToolbarTitle(getString(R.string.remittance_fee_explanation_title), true)
    }

}
