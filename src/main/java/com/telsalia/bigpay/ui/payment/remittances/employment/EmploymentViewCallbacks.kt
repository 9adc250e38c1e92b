/*
 * Screen updates for employment details: fill occupation and industry, show or hide the company
 * field, and toggle submit.
 */
package com.telsalia.bigpay.ui.payment.remittances.employment

import com.telsalia.bigpay.ui.errorhandling.NetworkView

interface EmploymentViewCallbacks : NetworkView {
    fun setOccupation(selectedOccupation: String)
    fun setIndustry(selectedIndustry: String)
    fun setCompanyNameEnabled(enabled: Boolean)
    fun setSubmitEnabled(enabled: Boolean)
}
