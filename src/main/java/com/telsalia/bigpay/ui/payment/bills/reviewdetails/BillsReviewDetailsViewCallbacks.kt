package com.telsalia.bigpay.ui.payment.bills.reviewdetails

import billing.CompanyIcon
import kn.AccountType
import mvp.ViewCallbacks
import java.math.BigDecimal

/**
 * What a bill's review (and its receipt) shows: the company paid, its logo, the account or phone
 * number paid to, the description, the amount and the monthly reminder. A null value leaves its
 * row as it is.
 */
interface BillsReviewDetailsViewCallbacks : ViewCallbacks {
    fun setCompanyName(companyName: String?)

    fun setCompanyIcon(companyIcon: CompanyIcon?, drawableResId: Int?)

    /** [companyLogoUrl] carries the account (or, for [AccountType.PHONE_NUMBER], phone) number paid to. */
    fun showCompanyLogo(accountType: AccountType?, companyLogoUrl: String?)

    fun setDescription(description: String?)

    fun setBillAmount(amount: BigDecimal?)

    fun setPayButtonAmount(amount: BigDecimal?)

    fun setMonthlyReminderCopy(monthlyReminderCopy: String?)
}
