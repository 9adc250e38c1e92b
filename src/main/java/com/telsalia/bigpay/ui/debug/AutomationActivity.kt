/*
 * Screen whose presenter is injected from the activity component and which reports a fixed screen
 * name.
 */
package com.telsalia.bigpay.ui.debug

import di.ActivityComponent
import javax.inject.Inject
import base.BaseActivity2
import pv.AutomationPresenter

class AutomationActivity : BaseActivity2() {

    @Inject
    lateinit var presenter: AutomationPresenter

    /**
     * Applying its component to an activity.
     */
    override fun inject(component: ActivityComponent) {
        // Fills the lateinit presenter; reading it before this call throws.
        component.inject(this)
    }

    override fun getScreenName(): String {
        return "AutomationActivity"
    }

    companion object

}
