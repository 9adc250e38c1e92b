package employmentform

import api.ApiExecutor
import api.RemittanceApi
import com.telsalia.bigpay.R
import com.telsalia.bigpay.ui.payment.remittances.employment.EmploymentRouter
import com.telsalia.bigpay.ui.payment.remittances.employment.EmploymentViewCallbacks
import mvp.BasePresenter
import remittance.ChooserDataType
import sn.ChooserItem
import java.io.IOException
import javax.inject.Inject

/**
 * The employment step of a remittance: the occupation and the industry are picked from the
 * server's lists; the company name is asked for unless the occupation has no employer (its code
 * says [NO_EMPLOYER]). Submit is on once everything asked for is there, and sends the details to
 * the server; the screen closes when the server took them, and says why when it did not.
 */
internal class EmploymentPresenter @Inject constructor(
    private val api: RemittanceApi,
    private val executor: ApiExecutor,
) : BasePresenter<EmploymentViewCallbacks, EmploymentRouter>() {

    private var occupation: ChooserItem? = null
    private var industry: ChooserItem? = null
    private var companyName = ""
    private var submitting = false

    private val needsCompany: Boolean get() = occupation?.code != NO_EMPLOYER

    override fun attachView(view: EmploymentViewCallbacks) {
        super.attachView(view)
        occupation?.let { view.setOccupation(it.name) }
        industry?.let { view.setIndustry(it.name) }
        view.setCompanyNameEnabled(needsCompany)
        view.setSubmitEnabled(canSubmit())
    }

    fun subscribe(router: EmploymentRouter) = attachRouter(router)

    fun unsubscribe(router: EmploymentRouter) = detachRouter(router)

    fun onOccupationClicked() {
        router?.openOccupationPicker()
    }

    fun onIndustryClicked() {
        router?.openIndustryPicker()
    }

    fun onDropdownSelected(type: ChooserDataType, item: ChooserItem) {
        when (type) {
            ChooserDataType.OCCUPATIONS -> {
                occupation = item
                view?.setOccupation(item.name)
                view?.setCompanyNameEnabled(needsCompany)
            }
            ChooserDataType.INDUSTRIES -> {
                industry = item
                view?.setIndustry(item.name)
            }
            else -> return
        }
        view?.setSubmitEnabled(canSubmit())
    }

    /** A field's text changed; only the company name matters here (the lists set the others). */
    fun onFieldChanged(fieldId: Int, text: String) {
        if (fieldId == R.id.etCompanyName) companyName = text.trim()
        view?.setSubmitEnabled(canSubmit())
    }

    fun onSubmitClicked(companyName: String) {
        this.companyName = companyName
        val chosenOccupation = occupation ?: return
        val chosenIndustry = industry ?: return
        if (!canSubmit()) return
        submitting = true
        view?.setSubmitEnabled(false)
        view?.showProgress()
        val details = RemittanceApi.Employment(chosenOccupation.id, chosenIndustry.id, companyName.takeIf { needsCompany })
        executor.enqueue(api.saveEmployment(details)) { result ->
            submitting = false
            view?.hideProgress()
            result.onSuccess { router?.finishWithSuccess() }
                .onFailure { error ->
                    val shown = view ?: return@onFailure
                    shown.setSubmitEnabled(canSubmit())
                    shown.showError(if (error is IOException) shown.getNetworkErrorMessage() else shown.getServerErrorMessage())
                }
        }
    }

    private fun canSubmit(): Boolean =
        !submitting && occupation != null && industry != null && (!needsCompany || companyName.isNotEmpty())

    companion object {
        /** The occupation code of the occupations without an employer (students, the unemployed, ...). */
        const val NO_EMPLOYER = "NO_EMPLOYER"
    }
}
