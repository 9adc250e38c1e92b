/*
 * Routing contract for the support section that adds no methods beyond BaseRouter.
 */
package com.telsalia.bigpay.ui.support

import mvp.BaseRouter

interface SupportSectionRouter : BaseRouter
