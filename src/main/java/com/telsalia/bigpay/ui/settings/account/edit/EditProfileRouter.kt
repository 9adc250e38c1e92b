/*
 * Navigation targets a profile-editing screen opens or closes when its presenter asks.
 */
package com.telsalia.bigpay.ui.settings.account.edit

import mvp.BaseRouter

interface EditProfileRouter: BaseRouter {

    fun openEditAddress()

    fun openPasscode()

    fun openChangePhoneNumber()

    fun close()

}
