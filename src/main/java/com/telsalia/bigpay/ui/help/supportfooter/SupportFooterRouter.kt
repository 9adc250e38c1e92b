/*
 * Navigation contract for the support footer; it adds nothing to BaseRouter.
 */
package com.telsalia.bigpay.ui.help.supportfooter

import mvp.BaseRouter

interface SupportFooterRouter : BaseRouter
