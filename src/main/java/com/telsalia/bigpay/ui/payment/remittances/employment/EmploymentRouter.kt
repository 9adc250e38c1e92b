/*
 * Navigation for the employment screen: finish with success, or open the occupation or industry
 * picker.
 */
package com.telsalia.bigpay.ui.payment.remittances.employment

import mvp.BaseRouter

interface EmploymentRouter : BaseRouter {
    fun finishWithSuccess()
    fun openOccupationPicker()
    fun openIndustryPicker()
}
