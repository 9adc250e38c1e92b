/*
 * Collects the user's employment details (occupation, industry and company name) and reports
 * success to the caller with RESULT_OK. The injected presenter works through two roles the
 * activity implements: view callbacks that fill fields and toggle submit, and router calls that
 * open pickers or finish. Picker results return in onActivityResult and are mapped to a picker
 * type, then passed to presenter.onDropdownSelected. The isFirstRemittance extra chooses the
 * toolbar, message text and back-button behaviour.
 */
package com.telsalia.bigpay.ui.payment.remittances.employment

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.widget.Button
import android.widget.TextView
import androidx.appcompat.app.AlertDialog
import androidx.appcompat.widget.Toolbar
import com.telsalia.bigpay.R
import com.telsalia.bigpay.ui.payment.remittances.recipientdetails.DataChoosingActivity
import com.telsalia.bigpay.ui.signup.faq.GotQuestionActivity
import com.telsalia.bigpay.widgets.EmptyFieldRule
import com.telsalia.bigpay.widgets.HighlightMaterialEditText
import analytics.ButtonLabel
import toolbar.setupCustomToolbar
import basescreen.BaseToolbarActivity
import pv.setTrackedClickListener
import di.ActivityComponent
import remittance.ChooserDataType as CashPickupInfo
import employmentform.EmploymentPresenter
import employmentform.FieldTextWatcher
import javax.inject.Inject
import kotlinx.android.synthetic.main.activity_employment.*
import sn.ChooserItem as DropdownSource
import views.setVisible

class EmploymentActivity : BaseToolbarActivity(), EmploymentViewCallbacks, EmploymentRouter {

    @Inject
    internal lateinit var presenter: EmploymentPresenter

    /**
     * Read lazily from the launching intent; false when the extra is absent.
     */
    private val isFirstRemittance by lazy {
        intent.getBooleanExtra(KEY_IS_FIRST_REMITTANCE, false)
    }

    companion object {
        private const val KEY_IS_FIRST_REMITTANCE = "is_first_remittance"

        /**
         * The flag decides layout and back behaviour. The caller receives RESULT_OK under its
         * requestCode once finishWithSuccess runs.
         */
        fun start(context: Activity, isFirstRemittance: Boolean, requestCode: Int) {
            val intent = Intent(context, EmploymentActivity::class.java)
                .putExtra(KEY_IS_FIRST_REMITTANCE, isFirstRemittance)

            context.startActivityForResult(intent, requestCode)
        }
    }

    override fun inject(component: ActivityComponent) {
        component.inject(this)
    }

    override fun getScreenName(): String = "Employment"

    override fun onCreate(savedState: Bundle?) {
        super.onCreate(savedState)
        setContentView(R.layout.activity_employment)
        configureLayout()
    }

    override fun onStart() {
        super.onStart()
        bindPresenter()
    }

    /**
     * Unbinds before super.onStop, mirroring the binding done in onStart.
     */
    override fun onStop() {
        presenter.detachView(this)
        presenter.unsubscribe(this)
        super.onStop()
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // Binds again so the presenter has the view attached before the dropdown result below is
        // delivered.
        bindPresenter()
        // Only results for request code 342 with RESULT_OK are handled. Cancels and other codes
        // are ignored.
        if (requestCode == 342 && resultCode == RESULT_OK) {
            val pickerType =
                data?.getStringExtra("chosen_data_type_key")
            // A missing intent or extra makes the following cast fail, since the target type is
            // non-null.
            val selectedChooserItem =
                data?.getSerializableExtra("chosen_data_key") as DropdownSource

            // A blank type is rejected here. valueOf would still throw for a name that matches no
            // constant.
            if (pickerType.isNullOrBlank()) throw IllegalArgumentException("Dropdown type may not be null")

            // For example, the string OCCUPATIONS maps to CashPickupInfo.OCCUPATIONS.
            val dropdownType = CashPickupInfo.valueOf(pickerType)
            presenter.onDropdownSelected(dropdownType, selectedChooserItem)
        }
    }

    override fun onBackPressed() {
        // Outside the first remittance, back asks whether to exit the app. Confirming calls
        // finishAffinity, and cancelling keeps the screen. On the first remittance, back behaves
        // normally.
        if (!isFirstRemittance) {
            AlertDialog.Builder(this)
                .setMessage(R.string.exit_app_message)
                .setPositiveButton(R.string.exit) { _, _ -> finishAffinity() }
                .setNegativeButton(R.string.cancel, null)
                .setCancelable(true)
                .show()
        } else {
            super.onBackPressed()
        }
    }

    override fun finishWithSuccess() {
        setResult(RESULT_OK)
        finish()
    }

    private fun bindPresenter() {
        presenter.attachView(this)
        presenter.subscribe(this)
    }

    override fun setOccupation(selectedOccupation: String) {
        findViewById<HighlightMaterialEditText>(R.id.dropdownOccupation)
            .setText(selectedOccupation)
    }

    override fun openOccupationPicker() {
        DataChoosingActivity.start(this, CashPickupInfo.OCCUPATIONS)
    }

    override fun openIndustryPicker() {
        DataChoosingActivity.start(this, CashPickupInfo.INDUSTRIES)
    }

    override fun setIndustry(selectedIndustry: String) {
        findViewById<HighlightMaterialEditText>(R.id.dropdownIndustry)
            .setText(selectedIndustry)
    }

    private fun configureLayout() {
        // First remittance: a titled toolbar with a back arrow, the title text hidden and the
        // new-user message. Otherwise: a blank toolbar, no back arrow, the title shown and the
        // existing-user message.
        if (isFirstRemittance) {
            setupCustomToolbar(toolbar as Toolbar, getString(R.string.recipient_employment_details), true)
            setBackButtonVisible(true)
            findViewById<TextView>(R.id.tvEmploymentTitle).setVisible(false)
            findViewById<TextView>(R.id.tvEmploymentMsg).text = getString(R.string.employment_msg_new)
        } else {
            setupCustomToolbar(toolbar as Toolbar, "", false)
            setBackButtonVisible(false)
            findViewById<TextView>(R.id.tvEmploymentTitle).setVisible(true)
            findViewById<TextView>(R.id.tvEmploymentMsg).text = getString(R.string.employment_msg_existing)
        }
        // Each field gets a FieldTextWatcher built from the presenter, the field's view id and the
        // view itself.
        findViewById<HighlightMaterialEditText>(R.id.dropdownOccupation)
            .addTextChangedListener(FieldTextWatcher(presenter, dropdownOccupation.id,
                dropdownOccupation))
        findViewById<HighlightMaterialEditText>(R.id.dropdownIndustry)
            .addTextChangedListener(FieldTextWatcher(presenter, dropdownIndustry.id,
                dropdownIndustry))
        findViewById<HighlightMaterialEditText>(R.id.etCompanyName)
            .addTextChangedListener(FieldTextWatcher(presenter, etCompanyName.id,
                etCompanyName))
        // All three fields share the same non-empty validator and error text.
        findViewById<HighlightMaterialEditText>(R.id.dropdownOccupation)
            .addValidator(EmptyFieldRule(getString(R.string.field_cant_be_empty)))
        findViewById<HighlightMaterialEditText>(R.id.dropdownIndustry)
            .addValidator(EmptyFieldRule(getString(R.string.field_cant_be_empty)))
        findViewById<HighlightMaterialEditText>(R.id.etCompanyName)
            .addValidator(EmptyFieldRule(getString(R.string.field_cant_be_empty)))

        // Taps on the two dropdown fields are forwarded to the presenter.
        findViewById<HighlightMaterialEditText>(R.id.dropdownOccupation)
            .setTrackedClickListener {
                presenter.onOccupationClicked()
            }
        findViewById<HighlightMaterialEditText>(R.id.dropdownIndustry)
            .setTrackedClickListener {
                presenter.onIndustryClicked()
            }
        findViewById<Button>(R.id.btnSubmit).setTrackedClickListener(ButtonLabel.SUBMIT) {
            // The company name is trimmed before submitting; for example, "  abc  " becomes "abc".
            presenter.onSubmitClicked(findViewById<HighlightMaterialEditText>(R.id.etCompanyName).text.toString().trim())
        }
    }

    override fun openFaq() {
        GotQuestionActivity.startWithModeAndFlow(this)
    }

    /**
     * The flag controls visibility: false hides the company field, true shows it.
     */
    override fun setCompanyNameEnabled(enabled: Boolean) {
        findViewById<HighlightMaterialEditText>(R.id.etCompanyName)
            .setVisible(enabled)
    }

    /**
     * Only the button's enabled state changes; its visibility is untouched.
     */
    override fun setSubmitEnabled(enabled: Boolean) {
        findViewById<Button>(R.id.btnSubmit).isEnabled = enabled
    }
}
