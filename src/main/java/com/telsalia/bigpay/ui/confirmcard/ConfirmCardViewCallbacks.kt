/*
 * Display actions the presenter calls on this screen for progress, security code errors, results
 * and the attempt-limit dialog.
 */
package com.telsalia.bigpay.ui.confirmcard

import com.telsalia.bigpay.app.customerservice.BaseSupportViewCallbacks

interface ConfirmCardViewCallbacks : BaseSupportViewCallbacks {
  fun showTapNextMessage()

  fun showFailure()

  fun showLoading()

  fun hideLoading()

  fun showInvalidCvcError()

  fun showSuccess()

  fun clearCvcInput()

  fun showCvvAttemptLimitReached()
}
