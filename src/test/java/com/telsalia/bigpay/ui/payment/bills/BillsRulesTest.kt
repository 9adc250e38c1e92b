/*
 * Calls BillsPresenter.validate, taken from the app's component, on details for two companies. One
 * is an account-number biller with an amount range of 5 to 3000; the other is a phone-number
 * biller with no range given. validate returns null when the details pass and names the wrong
 * field otherwise.
 */
package com.telsalia.bigpay.ui.payment.bills

import billdetails.BillDetailsContract.Presenter.InputError
import billdetails.BillDetailsInput
import billing.BillCompany
import com.telsalia.bigpay.app.BigPayApp
import java.math.BigDecimal
import kn.AccountType
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import presenters.BillsPresenter

/** The checks a bill's details pass before the company is asked about it (job 5). */
@RunWith(RobolectricTestRunner::class)
class BillsRulesTest {

    private val presenter = BigPayApp.component(RuntimeEnvironment.getApplication()).get(BillsPresenter::class.java)
    private val power = BillCompany("TNB", "Tenaga Nasional", AccountType.ACCOUNT_NUMBER, BigDecimal("5"), BigDecimal("3000"))
    private val mobile = BillCompany("CELCOM", "Celcom", AccountType.PHONE_NUMBER)

    private fun input(company: BillCompany, number: String, amount: String) = BillDetailsInput(company, number, amount, "", false)

    @Test
    fun aBillWithinTheCompanysRulesPasses() {
        // Spaces in an account number are accepted, as are the +60 prefix, spaces and dash in a
        // phone number.
        assertNull(presenter.validate(power, input(power, "2200 1234 5678", "120.50")))
        assertNull(presenter.validate(mobile, input(mobile, "+60 12-345 6789", "30")))
    }

    @Test
    fun eachWrongFieldIsNamed() {
        assertEquals(InputError.ACCOUNT_NUMBER, presenter.validate(power, input(power, "12", "120")))
        assertEquals(InputError.PHONE_NUMBER, presenter.validate(mobile, input(mobile, "12345", "30")))
        // One cent under the minimum of 5 fails.
        assertEquals(InputError.AMOUNT_TOO_SMALL, presenter.validate(power, input(power, "220012345678", "4.99")))
        // An empty amount fails as too small rather than with its own error.
        assertEquals(InputError.AMOUNT_TOO_SMALL, presenter.validate(power, input(power, "220012345678", "")))
        // One cent over the 3000 maximum fails.
        assertEquals(InputError.AMOUNT_TOO_LARGE, presenter.validate(power, input(power, "220012345678", "3000.01")))
    }
}
