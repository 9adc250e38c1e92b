/*
 * Routing contract for the split-bill result screen, adding nothing to BaseRouter.
 */
package com.telsalia.bigpay.ui.splitbill.result

import mvp.BaseRouter

interface SplitBillResultRouter : BaseRouter
