/*
 * Navigation contract for the employee screen; the activity implements closeScreen by finishing
 * itself.
 */
package com.telsalia.bigpay.ui.settings.account.airAsiaEmployee

import mvp.BaseRouter

interface AirAsiaEmployeeRouters : BaseRouter {
    fun closeScreen()
}
