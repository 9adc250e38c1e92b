/*
 * Declares the view operations available to the employee-details presenter on its screen, on top
 * of those inherited from NetworkView.
 */
package com.telsalia.bigpay.ui.settings.account.airAsiaEmployee

import com.telsalia.bigpay.ui.errorhandling.NetworkView
import presenters.AirAsiaEmployeePresenter

interface AirAsiaEmployeeViewCallbacks : NetworkView {
    fun fillEmployeeFields(employeeNumber: String?, email: String?)
    fun showProgress(show: Boolean)
    fun showValidationError(validationError: AirAsiaEmployeePresenter.AirAsiaEmployeeError?)
    fun setSaveEnabled(enabled: Boolean)
}
