/*
 * Declares the one navigation action the settings header exposes, which is opening the profile
 * screen.
 */
package com.telsalia.bigpay.ui.settings.settingsheader

import mvp.BaseRouter

interface SettingsHeaderRouter : BaseRouter {

    fun openProfile()

}
