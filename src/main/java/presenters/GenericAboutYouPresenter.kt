package presenters

import analytics.AppNavigator
import api.ApiErrors
import api.ApiExecutor
import api.SignUpApi
import com.telsalia.bigpay.R
import com.telsalia.bigpay.model.interactor.singpass.EditableUserInfoProperty
import com.telsalia.bigpay.ui.login.dataconfirmation.GenericAboutYouRouter
import com.telsalia.bigpay.ui.login.dataconfirmation.GenericAboutYouViewCallbacks
import fields.RemittanceTransfer
import mvp.BasePresenter
import userinfo.PropertyType
import javax.inject.Inject

/**
 * The details Singpass could not give, completed by hand: one row per editable property (free text,
 * or a pick among its variants), every one required. The values go to the server, which names the
 * sign-up step that comes next.
 */
class GenericAboutYouPresenter @Inject constructor(
    private val api: SignUpApi,
    private val executor: ApiExecutor,
    private val analytics: AppNavigator,
) : BasePresenter<GenericAboutYouViewCallbacks, GenericAboutYouRouter>() {

    private var fields: List<EditableUserInfoProperty> = emptyList()
    private var shown = false

    /** The properties to complete; the rows are built once the screen is attached. */
    fun loadFields(fields: List<EditableUserInfoProperty>) {
        this.fields = fields
        shown = false
        view?.let { show(it) }
    }

    override fun attachView(view: GenericAboutYouViewCallbacks) {
        super.attachView(view)
        if (!shown) show(view)
    }

    private fun show(view: GenericAboutYouViewCallbacks) {
        shown = true
        view.clearFields()
        fields.forEach { field ->
            if (field.type == PropertyType.SELECT && !field.variants.isNullOrEmpty()) {
                view.addSpinnerField(field.id, field.name, field.variants.map { RemittanceTransfer(it.value, it.name) })
            } else {
                view.addTextField(field.id, field.name, field.default)
            }
        }
    }

    /** The values entered, by property id: an empty one is marked; all filled, they are sent. */
    fun submitFields(values: Map<String, String>) {
        val screen = view ?: return
        val missing = fields.map { it.id }.filter { values[it].isNullOrBlank() }
        if (missing.isNotEmpty()) {
            missing.forEach { screen.setFieldError(it, R.string.about_you_field_required) }
            return
        }
        screen.showProgress()
        executor.enqueue(api.submitProfileFields(values)) { result ->
            val current = view ?: return@enqueue
            current.hideProgress()
            result.onSuccess { answer ->
                when (answer["nextStep"]) {
                    STEP_ADDRESS -> router?.openAddress()
                    STEP_REFERRAL_CODE -> router?.openReferralCode()
                    else -> router?.openNameOnCard()
                }
            }.onFailure { error ->
                val field = ApiErrors.detailOf(error, "field")
                if (ApiErrors.codeOf(error) == CODE_FIELD_INVALID && field != null) current.setFieldError(field, R.string.about_you_field_invalid)
                else current.showError(current.getNetworkErrorMessage())
            }
        }
    }

    /** The user left the form before sending it. */
    fun onBackPressed() {
        analytics.trackEvent("about_you_left", mapOf("fields" to fields.size.toString()))
    }

    private companion object {
        const val STEP_ADDRESS = "ADDRESS"
        const val STEP_REFERRAL_CODE = "REFERRAL_CODE"
        const val CODE_FIELD_INVALID = "FIELD_INVALID"
    }
}
