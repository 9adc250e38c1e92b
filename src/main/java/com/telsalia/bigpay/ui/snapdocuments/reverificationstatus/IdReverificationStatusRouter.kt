/*
 * Navigation the reverification status presenter triggers: the next step or support.
 */
package com.telsalia.bigpay.ui.snapdocuments.reverificationstatus

import mvp.BaseRouter

interface IdReverificationStatusRouter : BaseRouter {
    fun openNextStep()
    fun openSupport()
}
