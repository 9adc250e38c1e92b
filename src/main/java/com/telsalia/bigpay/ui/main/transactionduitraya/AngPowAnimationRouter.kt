package com.telsalia.bigpay.ui.main.transactionduitraya

import x5.BaseRouter

/**
 * Router for the animation screen; declares nothing beyond BaseRouter.
 */
interface AngPowAnimationRouter : BaseRouter
