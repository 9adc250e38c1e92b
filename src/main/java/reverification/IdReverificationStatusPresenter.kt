package reverification

import com.telsalia.bigpay.ui.snapdocuments.reverificationstatus.IdReverificationStatusRouter
import com.telsalia.bigpay.ui.snapdocuments.reverificationstatus.IdReverificationStatusViewCallbacks
import mvp.BasePresenter
import javax.inject.Inject

/**
 * The "we are checking your documents again" screen: shows the check of its [ReverificationMode];
 * got it and close (and back) both send the user on to their next step, support opens the FAQ.
 */
class IdReverificationStatusPresenter @Inject constructor() :
    BasePresenter<IdReverificationStatusViewCallbacks, IdReverificationStatusRouter>() {

    private var mode: ReverificationMode? = null

    fun setMode(mode: ReverificationMode) {
        this.mode = mode
        view?.showMode(mode)
    }

    override fun attachView(view: IdReverificationStatusViewCallbacks) {
        super.attachView(view)
        mode?.let { view.showMode(it) }
    }

    fun onGotItClicked() {
        router?.openNextStep()
    }

    fun onCloseClicked() {
        router?.openNextStep()
    }

    fun onSupportClicked() {
        router?.openSupport()
    }
}
