package searchbar

import com.telsalia.bigpay.ui.main.homeheader.search.list.SearchBarRouter
import com.telsalia.bigpay.ui.main.homeheader.search.list.SearchBarViewCallbacks
import mvp.BasePresenter
import javax.inject.Inject

/** Keeps the search bar's row of filters: an attached row is filled with its items at once. */
class SearchBarPresenter @Inject constructor() : BasePresenter<SearchBarViewCallbacks, SearchBarRouter>() {

    override fun attachView(view: SearchBarViewCallbacks) {
        super.attachView(view)
        view.refreshItems()
    }
}
