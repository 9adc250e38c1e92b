package waitinglist

import com.telsalia.bigpay.model.network.response.WaitListEntry
import com.telsalia.bigpay.ui.signup.waitlist.WaitListRouter
import com.telsalia.bigpay.ui.signup.waitlist.WaitListViewCallbacks
import mvp.BasePresenter
import javax.inject.Inject

/**
 * The wait list screen: a phone that has not joined yet gets the form (name and e-mail); once the
 * request went through, the screen says the user is on the list, and "Awesome" takes them back to
 * the start.
 */
class WaitListPresenter @Inject constructor(
    private val repository: WaitListRepository,
) : BasePresenter<WaitListViewCallbacks, WaitListRouter>() {

    private var phoneNumber: String = ""
    /** The screen's mode; 0 is the wait list form. */
    private var mode: Int = 0

    private val onResult: (Result<WaitListEntry>) -> Unit = { result ->
        view?.let { screen ->
            screen.hideProgress()
            result.onSuccess { screen.showAlreadyInWaitList() }
                .onFailure { screen.showError(screen.getNetworkErrorMessage()) }
        }
    }

    fun setPhoneNumber(phoneNumber: String) {
        this.phoneNumber = phoneNumber
    }

    fun setMode(mode: Int) {
        this.mode = mode
    }

    override fun attachView(view: WaitListViewCallbacks) {
        super.attachView(view)
        if (repository.hasJoined(phoneNumber)) view.showAlreadyInWaitList() else view.showAddForm()
    }

    /** The screen hears of the request's outcome while it is started. */
    fun subscribe(router: WaitListRouter) {
        attachRouter(router)
        repository.addListener(onResult)
    }

    fun unsubscribe(router: WaitListRouter) {
        repository.removeListener(onResult)
        detachRouter(router)
    }

    /** The form is filled in (the screen checked it): the screen sends the request. */
    fun submitWaitList(name: String, email: String) {
        if (name.isBlank() || email.isBlank()) return
        view?.showProgress()
        view?.submitRequest()
    }

    fun onAwesomeClicked() {
        router?.navigateToIntro()
    }
}
