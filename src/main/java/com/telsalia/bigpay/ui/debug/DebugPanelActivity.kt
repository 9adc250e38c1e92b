package com.telsalia.bigpay.ui.debug

import di.ActivityComponent
import base.BaseActivity

/**
 * Debug panel activity
 */
class DebugPanelActivity : BaseActivity() {
    /**
     * Gets the name of the screen.
     */
    override fun getScreenName(): String {
        // The screen name follows the class's simple name, so renaming the class changes the
        // reported name.
        return DebugPanelActivity::class.java.simpleName
    }

    /**
     * Perform injection.
     */
    override fun inject(component: ActivityComponent) {
        component.inject(this)
    }

    override fun isRedesignEnabled(): Boolean {
        return false
    }

    companion object
}
