/*
 * Shows a dialog-themed popup that reminds the user about saved bills. start() passes a
 * CategoryItem as an extra, and onCreate hands it to the presenter and wires both buttons to it.
 * The presenter drives this activity through two interfaces. Through the callbacks it draws one
 * bill or a list, and through the router it closes or navigates. The presenter is attached in
 * onStart and detached in onStop, and refreshState is called after each of those steps.
 */
package com.telsalia.bigpay.ui.bills

import android.content.Context
import android.content.Intent
import android.os.Bundle
import bn.BillsReminderPopUpBinding
import com.telsalia.bigpay.R
import com.telsalia.bigpay.flutter.FlutterBPActivity
import com.telsalia.bigpay.ui.payment.bills.BillsActivity
import di.ActivityComponent
import extensions.visible
import fn.BankDetailsView
import analytics.ButtonLabel
import javax.inject.Inject
import base.BaseActivity2
import no.BillsReminderPresenter
import utils.FeatureToggles
import pv.setClickListener
import com.telsalia.bigpay.util.analytics.BillSource as BillsOrigin
import sv.Navigator
import tm.CategoryItem
import wm.RemittanceTransfer

class BillsReminderPopUpActivity : BaseActivity2(), BillReminderPopUpRouter, BillReminderPopUpCallbacks {

    companion object {
        /**
         * The "SAVED_COMPANIES" key must match the one onCreate reads, where the extra is cast
         * back to CategoryItem.
         */
        fun start(context: Context, billsReminderData: CategoryItem) =
            context.startActivity(
                Intent(context, BillsReminderPopUpActivity::class.java).apply {
                    putExtra("SAVED_COMPANIES", billsReminderData)
                })
    }

    override fun getScreenName() = "Bills Reminder Notification popup"

    private lateinit var binding: BillsReminderPopUpBinding

    @Inject lateinit var presenter: BillsReminderPresenter

    override fun injectComponent(component: ActivityComponent) {
        component.inject(this)
    }

    override fun showSingleBill(savedBillCompanyShort: RemittanceTransfer) {
        binding.tvTitle.text = getString(R.string.pay_your_1_bill_today, savedBillCompanyShort.companyName)

        // When reminderMessage is null, the message view's visibility and text are left untouched.
        savedBillCompanyShort.reminderMessage?.let {
            binding.tvBillReminderMessage.visible = true
            binding.tvBillReminderMessage.text = it
        }
    }

    override fun navigateToPayBills() {
        val origin = BillsOrigin.REMINDER

        // The origin is recorded before either destination starts. The same REMINDER origin is
        // passed to whichever screen the PREPAID_ETU toggle selects.
        Navigator.recordOrigin(this, origin)

        if (FeatureToggles.isEnabled("PREPAID_ETU")) {
            FlutterBPActivity.start(this, BankDetailsView(origin))
        } else {
            BillsActivity.start(this, origin)
        }
    }

    override fun close() {
        finish()
    }

    override fun showBills(companies: Array<RemittanceTransfer>) {
        binding.tvTitle.text = getString(R.string.pay_these_bills_today)

        // Indexes 0 and 1 are read unconditionally, so at least two companies are expected. For
        // example, with 5 companies the text lists two names, then the "other bills" line with 3.
        // With exactly 3 companies, the third name is listed instead.
        var billNumbers = String()
        billNumbers += "1. ${companies[0].companyName}\n"
        billNumbers += "2. ${companies[1].companyName}\n"

        if (companies.size == 3) {
            billNumbers += "3. ${companies[2].companyName}\n"
        } else if (companies.size >= 4) {
            billNumbers += getString(R.string.pay_your_X_other_bill_today, (companies.size - 2)) + "\n"
        }

        binding.tvBillReminderMessage.visible = true
        // trim drops the trailing newline left after the last line.
        binding.tvBillReminderMessage.text = billNumbers.trim()
    }

    private fun setupButtons() {
        // Touching outside the dialog does not dismiss it, so it closes only through the close
        // button path.
        setFinishOnTouchOutside(false)

        binding.btnClose.setClickListener(ButtonLabel.CLOSE) { presenter.onCloseClicked() }
        binding.btnPayBillNow.setClickListener(ButtonLabel.PAY_NOW) { presenter.onPayNowClicked() }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        setTheme(R.style.AppTheme_Dialog)

        binding = BillsReminderPopUpBinding.inflate(layoutInflater)
        setContentView(binding.root)

        // The data reaches the presenter before onStart attaches the view, so the first
        // refreshState already has companies to work with.
        presenter.setSavedCompanies(intent.getSerializableExtra("SAVED_COMPANIES") as CategoryItem)
        setupButtons()
    }

    override fun onStart() {
        super.onStart()

        presenter.attachView(this)
        presenter.refreshState(this)
    }

    override fun onStop() {
        super.onStop()

        presenter.detachView(this)
        presenter.refreshState(this)
    }
}
