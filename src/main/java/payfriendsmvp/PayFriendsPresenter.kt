package payfriendsmvp

import com.telsalia.bigpay.ui.payfriends.PayFriendsRouter
import com.telsalia.bigpay.ui.payfriends.PayFriendsViewCallbacks
import mvp.BasePresenter
import javax.inject.Inject

/**
 * The pay-friends screen's search mode: the toolbar's search item swaps the toolbar for the search
 * bar (keyboard up, search item hidden); the search bar's back button swaps it back.
 */
class PayFriendsPresenter @Inject constructor() : BasePresenter<PayFriendsViewCallbacks, PayFriendsRouter>() {

    private var searchMode = false

    override fun attachView(view: PayFriendsViewCallbacks) {
        super.attachView(view)
        // A screen coming back shows the mode it left in.
        applySearchMode(view)
    }

    fun onSearchClicked() {
        searchMode = true
        view?.let { applySearchMode(it) }
    }

    fun onBackClicked() {
        searchMode = false
        view?.let { applySearchMode(it) }
    }

    private fun applySearchMode(view: PayFriendsViewCallbacks) {
        view.setSearchMode(searchMode)
        (view as? PayFriendsSearchView)?.setSearchMenuVisible(!searchMode)
        if (searchMode) view.showKeyboard() else view.hideKeyboard()
    }
}
