/*
 * Navigation targets the proof-of-address presenter can open next.
 */
package com.telsalia.bigpay.ui.signup.proofofaddress

import mvp.BaseRouter

interface ProofOfAddressRouter : BaseRouter {
    fun openReferralCode()
    fun openNameOnCard()
}
