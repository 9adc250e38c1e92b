package com.telsalia.bigpay.ui.main.transactionduitraya

import x5.BaseRouter

/**
 * Router implemented by FestivalRevealedActivity; adds no navigation of its own.
 */
interface AngPowRouter : BaseRouter
