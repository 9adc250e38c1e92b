package singpassinfo

import api.ApiExecutor
import api.SingpassApi
import com.telsalia.bigpay.model.interactor.singpass.EditableUserInfoProperty
import com.telsalia.bigpay.ui.singpass.collectedinfo.SingpassInfoRouter
import com.telsalia.bigpay.ui.singpass.collectedinfo.SingpassInfoViewCallbacks
import mvp.BasePresenter
import navigation.LinkSuccessResult
import javax.inject.Inject

/**
 * The details Singpass sent for the customer's authorization ([setRequestId], [setCode]): they are
 * read from the server once and listed; next confirms them as the customer's own, then lets the
 * customer complete the details that may be corrected, if any. A failed read or confirmation
 * shows the Singpass error.
 */
class SingpassInfoPresenter @Inject constructor(
    private val api: SingpassApi,
    private val executor: ApiExecutor,
    private val registrationNavigator: io.RegistrationNavigator,
) : BasePresenter<SingpassInfoViewCallbacks, SingpassInfoRouter>() {

    private var requestId = ""
    private var code = ""
    private var person: SingpassApi.SingpassPerson? = null
    private var loading = false

    fun setRequestId(requestId: String) {
        this.requestId = requestId
    }

    fun setCode(code: String) {
        this.code = code
    }

    override fun attachView(view: SingpassInfoViewCallbacks) {
        super.attachView(view)
        val loaded = person
        if (loaded != null) view.showProperties(loaded.properties) else load()
    }

    private fun load() {
        if (loading) return
        loading = true
        view?.showProgress()
        executor.enqueue(api.getPerson(requestId, code)) { result ->
            loading = false
            view?.hideProgress()
            result.onSuccess { answer ->
                person = answer
                view?.showProperties(answer.properties)
            }.onFailure { router?.showErrorDialog() }
        }
    }

    fun onNextClicked() {
        val loaded = person ?: return
        val editable: List<EditableUserInfoProperty> = loaded.editableProperties
        view?.showProgress()
        executor.enqueue(api.confirmPerson(mapOf("requestId" to requestId))) { result ->
            view?.hideProgress()
            result.onSuccess { registrationNavigator.setSingpassDone() }
            result.onSuccess { if (editable.isNotEmpty()) router?.openEditableProperties(editable) else view?.showResult(LinkSuccessResult.SUCCESS) }
                .onFailure { router?.showErrorDialog() }
        }
    }
}
