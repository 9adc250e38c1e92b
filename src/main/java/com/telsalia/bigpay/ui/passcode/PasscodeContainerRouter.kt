/*
 * Router for the passcode screen, adding nothing to the base router.
 */
package com.telsalia.bigpay.ui.passcode

import mvp.BaseRouter

interface PasscodeContainerRouter : BaseRouter
