/*
 * Navigation targets that the presenter calls to leave this screen; each implementation starts
 * another screen.
 */
package com.telsalia.bigpay.ui.confirmcard

import mvp.BaseRouter

interface ConfirmCardRouter : BaseRouter {
  fun openFlutterActivity()

  fun openSetCardPin()

  fun openActiveCardMain()

  fun openCardActivatedScreen()

  fun openCardActivatedAfterPin()

  fun openAccountVerification(cvv: String)

  fun openCardActivatedReview()
}
