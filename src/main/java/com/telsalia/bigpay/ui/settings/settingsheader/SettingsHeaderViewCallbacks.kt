/*
 * Lists the display operations a settings header presenter can call on its view: loading state,
 * balance, name, picture, account number, an upload error and help.
 */
package com.telsalia.bigpay.ui.settings.settingsheader

import mvp.ViewCallbacks

interface SettingsHeaderViewCallbacks : ViewCallbacks {

    fun showProfileLoading(isLoading: Boolean)

    fun showBalance(balanceAmountString: String)

    fun hideBalance()

    fun showProfileName(name: String)

    fun showProfilePicture(picture: String)

    fun showAccountNumber(paynetAccount: String)

    fun showAvatarUploadError()

    fun openHelp()

}
