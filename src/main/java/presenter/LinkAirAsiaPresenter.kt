package presenter

import com.telsalia.bigpay.ui.main.linkairasia.LinkAirAsiaMainPopupRouter
import com.telsalia.bigpay.ui.main.linkairasia.LinkAirAsiaMainPopupView
import mvp.BasePresenter
import javax.inject.Inject

/**
 * The pop-up that offers to link an AirAsia account: linking opens the linking screen in the
 * pop-up's place; closing it, or putting it off, just closes it.
 */
class LinkAirAsiaPresenter @Inject constructor() : BasePresenter<LinkAirAsiaMainPopupView, LinkAirAsiaMainPopupRouter>() {

    fun onLinkAccountClicked() {
        val router = router ?: return
        router.navigateToLinkAccount()
        router.close()
    }

    fun onCloseClicked() {
        router?.close()
    }

    fun onDoItLaterClicked() {
        router?.close()
    }
}
