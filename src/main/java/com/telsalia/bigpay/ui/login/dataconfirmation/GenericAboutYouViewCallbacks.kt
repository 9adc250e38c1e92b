/*
 * Defines how the presenter drives the about-you form: clearing it, adding text or spinner fields,
 * and marking an error on a field found by its id.
 */
package com.telsalia.bigpay.ui.login.dataconfirmation

import com.telsalia.bigpay.app.customerservice.BaseSupportViewCallbacks
import fields.RemittanceTransfer

interface GenericAboutYouViewCallbacks : BaseSupportViewCallbacks {
    fun addTextField(id: String, name: String, value: String?)
    fun addSpinnerField(id: String, name: String, values: List<RemittanceTransfer>)
    fun clearFields()
    fun setFieldError(id: String, messageResId: Int)
}
