/*
 * Display operations the presenter uses to build the tagged identity fields, mark errors, clear
 * fields and enable or disable Next.
 */
package com.telsalia.bigpay.ui.passcode.forgot

import com.telsalia.bigpay.ui.errorhandling.NetworkView
import model.FieldTag

interface ForgotPasscodeNewViewCallbacks : NetworkView {
    fun addCardField(tag: FieldTag)
    fun addPostcodeField(tag: FieldTag)
    fun addNricField(tag: FieldTag)
    fun showFieldError(tag: FieldTag?, message: String?)
    fun clearFields()
    fun setNextButtonEnabled(enabled: Boolean)
    fun showValidationError(fieldTag: FieldTag)
}
