/*
 * Navigation targets the presenter may open from the documents status screen.
 */
package com.telsalia.bigpay.ui.snapdocuments.status

import mvp.BaseRouter

interface DocumentsStatusRouter : BaseRouter {

    fun navigateToAddress()
    fun navigateToAboutYou()
    fun navigateToTopUp()

    fun navigateToMaintenance()
}
