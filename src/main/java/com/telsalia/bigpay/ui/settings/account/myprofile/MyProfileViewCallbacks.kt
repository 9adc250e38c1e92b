/*
 * View callbacks for the profile screen: disabled-feature message, help centre, support.
 */
package com.telsalia.bigpay.ui.settings.account.myprofile

import mvp.ViewCallbacks

interface MyProfileViewCallbacks: ViewCallbacks {
    fun showFeatureDisabled()
    fun openHelpCentre()
    fun openSupport()
}
