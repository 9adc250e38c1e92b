package com.telsalia.bigpay.ui.passcode

import x5.BaseRouter

/**
 * Adds nothing to BaseRouter. The activity passes itself to presenter.attachRouter.
 */
interface PasscodeContainerRouter : BaseRouter
