/*
 * Holds the required passcode and devicePublicKey, with a nullable phone number, otpToken and
 * BpLocation.
 */
package com.telsalia.bigpay.model.network.request

data class LoginData(var passcode: String, var phoneNum: String?, var otpToken: String?, var location: BpLocation?, var devicePublicKey: String)
