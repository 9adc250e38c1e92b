package com.telsalia.bigpay.ui.singpass.chooser

import mvp.BaseRouter

/**
 * This interface (or any Sub-Interface) should allow navigating to some other screen in some way.
 *
 * @see BaseRouter
 */
interface SingpassRouter : BaseRouter
