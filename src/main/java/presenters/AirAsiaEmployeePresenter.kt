/*
 * Loads the saved details on the first attach and keeps the trimmed text of both fields. Each
 * edit, load and attach then recomputes whether Save is enabled. Saving checks both fields again
 * and sends the details; success replaces the saved copy and closes the screen. A server failure
 * shows the matching refusal from the enum if there is one, otherwise the network message.
 */
package presenters

import api.AirAsiaEmployeeApi
import api.ApiExecutor
import api.serverErrorCode
import com.telsalia.bigpay.R
import com.telsalia.bigpay.ui.settings.account.airAsiaEmployee.AirAsiaEmployeeRouters
import com.telsalia.bigpay.ui.settings.account.airAsiaEmployee.AirAsiaEmployeeViewCallbacks
import mvp.BasePresenter
import javax.inject.Inject

/**
 * The AirAsia employee form: the staff number (5 to 10 letters or digits) and the work e-mail (at
 * airasia.com). The details saved before fill the form; saving is possible once both fields are
 * valid and differ from what is saved. The server refuses a number or e-mail another user has.
 */
class AirAsiaEmployeePresenter @Inject constructor(
    private val api: AirAsiaEmployeeApi,
    private val executor: ApiExecutor,
) : BasePresenter<AirAsiaEmployeeViewCallbacks, AirAsiaEmployeeRouters>() {

    /** Why the form cannot be saved; [code] is the server's code for the refusals it gives. */
    enum class AirAsiaEmployeeError(val code: String, val messageRes: Int) {
        INVALID_AIRASIA_EMLOYEE_NUMBER("INVALID_AIRASIA_EMPLOYEE_NUMBER", R.string.aa_employee_invalid_number),
        INVALID_AIRASIA_EMLOYEE_EMAIL("INVALID_AIRASIA_EMPLOYEE_EMAIL", R.string.aa_employee_invalid_email),
        AIR_ASIA_EMPLOYEE_NUMBER_EXISTS("AIR_ASIA_EMPLOYEE_NUMBER_EXISTS", R.string.aa_employee_number_exists),
        AIR_ASIA_EMPLOYEE_EMAIL_EXISTS("AIR_ASIA_EMPLOYEE_EMAIL_EXISTS", R.string.aa_employee_email_exists),
    }

    /**
     * Both fields start as null and are compared through orEmpty, so before a load succeeds any
     * valid input counts as changed.
     */
    private var saved = AirAsiaEmployeeApi.EmployeeDetails(null, null)
    private var number = ""
    private var email = ""
    /**
     * Set only on success, so a failed or dropped load is fetched again on the next attach.
     */
    private var loaded = false

    override fun attachView(view: AirAsiaEmployeeViewCallbacks) {
        super.attachView(view)
        // Runs before the loaded guard so a view attached again gets the current Save state
        // without a new fetch.
        updateSaveEnabled()
        if (loaded) return
        view.showProgress(true)
        executor.enqueue(api.getDetails()) { result ->
            val screen = this.view ?: return@enqueue
            screen.showProgress(false)
            result.onSuccess { details ->
                loaded = true
                saved = details
                screen.fillEmployeeFields(details.employeeNumber, details.email)
            }.onFailure {
                screen.showError(screen.getNetworkErrorMessage())
            }
            updateSaveEnabled()
        }
    }

    fun onEmployeeNumberChanged(number: String) {
        this.number = number.trim()
        // An empty field shows no error; Save still stays disabled because the pattern needs at
        // least five characters.
        if (this.number.isNotEmpty() && !isValidNumber(this.number)) view?.showValidationError(AirAsiaEmployeeError.INVALID_AIRASIA_EMLOYEE_NUMBER)
        updateSaveEnabled()
    }

    fun onEmployeeEmailChanged(email: String) {
        this.email = email.trim()
        if (this.email.isNotEmpty() && !isValidEmail(this.email)) view?.showValidationError(AirAsiaEmployeeError.INVALID_AIRASIA_EMLOYEE_EMAIL)
        updateSaveEnabled()
    }

    /** Saves the details (after the user confirmed with the passcode); the screen closes once they are saved. */
    fun saveEmployeeDetails(number: String, email: String) {
        val details = AirAsiaEmployeeApi.EmployeeDetails(number.trim(), email.trim())
        when {
            // Both values come from non-null trimmed strings, so the !! never throws; the ?: Unit
            // keeps the return typed when no view is attached.
            !isValidNumber(details.employeeNumber!!) -> return view?.showValidationError(AirAsiaEmployeeError.INVALID_AIRASIA_EMLOYEE_NUMBER) ?: Unit
            !isValidEmail(details.email!!) -> return view?.showValidationError(AirAsiaEmployeeError.INVALID_AIRASIA_EMLOYEE_EMAIL) ?: Unit
        }
        view?.showProgress(true)
        executor.enqueue(api.saveDetails(details)) { result ->
            val screen = view
            screen?.showProgress(false)
            result.onSuccess {
                saved = it
                router?.closeScreen()
            }.onFailure { error ->
                val code = error.serverErrorCode()
                // For example, the code AIR_ASIA_EMPLOYEE_EMAIL_EXISTS shows the email-exists
                // message, while a null or unknown code falls through to the network message.
                val refusal = AirAsiaEmployeeError.values().firstOrNull { it.code == code }
                if (refusal != null) screen?.showValidationError(refusal) else screen?.let { it.showError(it.getNetworkErrorMessage()) }
            }
        }
    }

    private fun updateSaveEnabled() {
        // With employeeNumber "AB123" saved and " AB123 " typed, trimming makes them equal, so
        // only a changed email would enable Save.
        val changed = number != saved.employeeNumber.orEmpty() || email != saved.email.orEmpty()
        view?.setSaveEnabled(isValidNumber(number) && isValidEmail(email) && changed)
    }

    private fun isValidNumber(number: String) = number.matches(NUMBER)

    private fun isValidEmail(email: String) = email.matches(EMAIL)

    private companion object {
        // The whole string must match: "AB12" fails at four characters, "AB12345678" passes at
        // ten, and "AB-123" fails on the hyphen.
        val NUMBER = Regex("[A-Za-z0-9]{5,10}")
        val EMAIL = Regex("[A-Za-z0-9._%+-]+@airasia\\.com", RegexOption.IGNORE_CASE)
    }
}
