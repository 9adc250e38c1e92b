/*
 * Lets the user enter an employee number and email and save them after confirming with their
 * passcode. The activity acts as both view and router for an injected presenter. It attaches
 * itself in onStart and detaches in onStop, so presenter callbacks only reach it while it is
 * started. Each text edit is forwarded to the presenter, and the view callbacks let the presenter
 * enable saving, show progress, fill fields or flag errors. Tapping save shows a confirmation
 * dialog that launches passcode confirmation. Only an OK result for that request passes both
 * current field values to presenter.saveEmployeeDetails.
 */
package com.telsalia.bigpay.ui.settings.account.airAsiaEmployee

import android.app.Activity
import android.app.AlertDialog
import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.text.Editable
import android.widget.Button
import android.widget.ProgressBar
import android.widget.ScrollView
import com.telsalia.bigpay.R
import com.telsalia.bigpay.ui.passcode.PasscodeActivity
import com.telsalia.bigpay.widgets.HighlightMaterialEditText
import com.telsalia.bigpay.widgets.SimpleTextWatcher
import di.ActivityComponent
import analytics.ButtonLabel
import base.BaseActivity
import extensions.setOnButtonClick
import toolbar.ToolbarHelper
import views.ViewUtils
import presenters.AirAsiaEmployeePresenter
import javax.inject.Inject

class AirAsiaEmployeeActivity : BaseActivity(), AirAsiaEmployeeViewCallbacks,
    AirAsiaEmployeeRouters {
    companion object Launcher {
        @JvmStatic
        fun start(context: Context) {
            val intent = Intent(context, AirAsiaEmployeeActivity::class.java)
            context.startActivity(intent)
        }
    }

    @Inject
    internal lateinit var presenter: AirAsiaEmployeePresenter

    override fun injectComponent(component: ActivityComponent) {
        component.injectAirAsiaEmployeeActivity(this)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_airasia_employee)
        ToolbarHelper.setupToolbar(
            this,
            getString(R.string.employee_details),
        )
        setupListeners()
    }

    override fun setSaveEnabled(enabled: Boolean) {
        findViewById<Button>(R.id.saveButton).isEnabled = enabled
    }

    override fun showProgress(show: Boolean) {
        // Shows either the form or the spinner, never both, because the container's visibility is
        // always the inverse of the progress bar's.
        ViewUtils.setVisible(findViewById<ScrollView>(R.id.aaEmployeeContainer), show.not())
        ViewUtils.setVisible(findViewById<ProgressBar>(R.id.progressBar), show)
    }

    override fun showValidationError(validationError: AirAsiaEmployeePresenter.AirAsiaEmployeeError?) {
        // A null error has a null code and falls to the no-op branch, as does any unlisted code.
        // Number errors land on the number field and email errors on the email field, with the
        // message resource taken from the error itself.
        when (validationError?.code) {
            AirAsiaEmployeePresenter.AirAsiaEmployeeError.INVALID_AIRASIA_EMLOYEE_NUMBER.code -> findViewById<HighlightMaterialEditText>(
                R.id.employeeNumberEdit,
            ).error =
                getString(validationError.messageRes)

            AirAsiaEmployeePresenter.AirAsiaEmployeeError.INVALID_AIRASIA_EMLOYEE_EMAIL.code -> findViewById<HighlightMaterialEditText>(
                R.id.employeeEmailEdit,
            ).error =
                getString(validationError.messageRes)

            AirAsiaEmployeePresenter.AirAsiaEmployeeError.AIR_ASIA_EMPLOYEE_NUMBER_EXISTS.code -> findViewById<HighlightMaterialEditText>(
                R.id.employeeNumberEdit,
            ).error =
                getString(validationError.messageRes)

            AirAsiaEmployeePresenter.AirAsiaEmployeeError.AIR_ASIA_EMPLOYEE_EMAIL_EXISTS.code -> findViewById<HighlightMaterialEditText>(
                R.id.employeeEmailEdit,
            ).error =
                getString(validationError.messageRes)
            else -> {
                // no-op
            }
        }
    }

    override fun getScreenName(): String {
        return "AirAsia Employee Screen"
    }

    override fun fillEmployeeFields(employeeNumber: String?, email: String?) {
        // Fields are filled only when both values are present, so a partial record leaves both
        // inputs as they are.
        if (employeeNumber.isNullOrEmpty() || email.isNullOrEmpty()) {
            // no-op
        } else {
            findViewById<HighlightMaterialEditText>(R.id.employeeNumberEdit).setText(
                employeeNumber,
            )
            findViewById<HighlightMaterialEditText>(R.id.employeeEmailEdit).setText(email)
        }
    }

    override fun closeScreen() {
        finish()
    }

    override fun onStart() {
        super.onStart()
        // Attached here and detached in onStop, so between onStop and the next onStart the
        // activity is not attached to the presenter.
        presenter.attachView(this)
        presenter.attachRouter(this)
    }

    override fun onStop() {
        super.onStop()
        presenter.detachView(this)
        presenter.detachRouter(this)
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        // 3110: request code of the passcode confirmation started on save
        if (requestCode == 3110 && resultCode == Activity.RESULT_OK) {
            // Reads the fields at result time, so whatever text is in them after the passcode
            // screen returns is what gets saved.
            presenter.saveEmployeeDetails(
                findViewById<HighlightMaterialEditText>(R.id.employeeNumberEdit).text.toString(),
                findViewById<HighlightMaterialEditText>(R.id.employeeEmailEdit).text.toString(),
            )
        } else {
            super.onActivityResult(requestCode, resultCode, data)
        }
    }

    private fun setupListeners() {
        findViewById<HighlightMaterialEditText>(R.id.employeeNumberEdit).addTextChangedListener(
            object : SimpleTextWatcher() {
                override fun afterTextChanged(s: Editable?) {
                    super.afterTextChanged(s)
                    // Every change sends the field's full current text to the presenter, not just
                    // the edited part.
                    presenter.onEmployeeNumberChanged(s.toString())
                }
            },
        )
        findViewById<HighlightMaterialEditText>(R.id.employeeEmailEdit).addTextChangedListener(
            object : SimpleTextWatcher() {
                override fun afterTextChanged(s: Editable?) {
                    super.afterTextChanged(s)
                    presenter.onEmployeeEmailChanged(s.toString())
                }
            },
        )
        findViewById<Button>(R.id.saveButton).setOnButtonClick(ButtonLabel.SAVE) {
            showSaveConfirmation()
        }
    }

    fun showSaveConfirmation() {
        // Non-cancelable, so the dialog closes only through Edit, which just dismisses it, or Yes.
        AlertDialog.Builder(this)
            .setMessage(R.string.confirm_add_aa_employee)
            .setNegativeButton(R.string.edit) { dialog, _ ->
                dialog.dismiss()
            }
            .setPositiveButton(getString(R.string.yes)) { dialog, _ ->
                dialog.dismiss()
                // This request code must match the one checked in onActivityResult, or a
                // successful passcode result would not trigger the save.
                PasscodeActivity.startPassConfirmation(
                    this,
                    3110,
                )
            }
            .setCancelable(false)
            .show()
    }
}
