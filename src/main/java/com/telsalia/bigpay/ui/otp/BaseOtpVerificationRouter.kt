/*
 * Lists the navigation shared by OTP verification screens: closing, passcode, wait list, passcode
 * reset, OS deprecation, account blocked and a Flutter screen fed a byte array.
 */
package com.telsalia.bigpay.ui.otp

import model.OsSupportInfo
import mvp.BaseRouter

interface BaseOtpVerificationRouter : BaseRouter {

    fun closeOtpScreen()

    fun openPasscode(secondDeviceLogin: Boolean)

    fun openWaitList(phoneNumber: String, flow: Int)

    fun closeFlowOnDone()

    fun openPasscodeReset()

    fun openOsDeprecation(osSupportInfo: OsSupportInfo)

    fun openAccountBlocked(suspiciousActivity: Boolean)

    fun openFlutterScreen(byteMemoryStream: ByteArray)

}
