package com.telsalia.bigpay.ui.settings.qrcode

import com.telsalia.bigpay.ui.errorhandling.NetworkView

import profile.ProfileData

/**
 * Contract used by the presenter to communicate with the activity.
 */
interface MyQRViewCallback : NetworkView {

    /**
     * The implementation encrypts the data first, while showDuitNowQr encodes its data unchanged.
     */
    fun showEncryptedQr(data: String)

    fun showTitle()

    fun bindProfile(profileData: ProfileData)

    fun showDuitNowQr(data: String)

    fun showError()
}
