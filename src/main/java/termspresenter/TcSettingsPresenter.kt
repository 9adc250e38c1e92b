package termspresenter

import android.content.Context
import api.ApiExecutor
import api.SettingsApi
import com.telsalia.bigpay.R
import com.telsalia.bigpay.model.network.response.TcDetailsData
import com.telsalia.bigpay.model.network.response.TcItem
import com.telsalia.bigpay.model.network.response.TcSettingsData
import com.telsalia.bigpay.model.network.response.TcType
import com.telsalia.bigpay.ui.settings.terms.TcSettingsRouter
import com.telsalia.bigpay.ui.settings.terms.TcSettingsViewCallbacks
import mvp.BasePresenter
import javax.inject.Inject

/**
 * One level of the terms list. The top level (no section data) is the region's list of terms
 * documents, loaded from the server; a nested section shows the items it carries. An HTML document
 * opens in the native document screen, a PDF in the Flutter part, a section as the next level.
 */
class TcSettingsPresenter @Inject constructor(
    private val context: Context,
    private val api: SettingsApi,
    private val executor: ApiExecutor,
) : BasePresenter<TcSettingsViewCallbacks, TcSettingsRouter>() {

    private var shown: TcSettingsData? = null
    private var loading = false

    /** The screen (its view and router) attaches. */
    fun register(screen: TcSettingsViewCallbacks) = attach(screen)

    fun unregister(screen: TcSettingsViewCallbacks) = detach(screen)

    /** The screen shows again: what was loaded while it was away is drawn. */
    fun start(screen: TcSettingsViewCallbacks) {
        if (loading) return
        shown?.let {
            screen.setProgressVisibility(false)
            screen.showSettings(it)
        }
    }

    /** The screen stops: nothing is drawn on it until [start]. */
    fun stop(screen: TcSettingsViewCallbacks) = detachView(screen)

    fun loadSettings(section: TcSettingsData?) {
        if (section != null) return show(section)
        loading = true
        executor.enqueue(api.getTermsIndex()) { result ->
            loading = false
            result.onSuccess { entries ->
                val items = entries.map { TcItem(it.title, typeOf(it.file)) }
                show(TcSettingsData(context.getString(R.string.settings_security_and_legal), items))
            }.onFailure {
                view?.setProgressVisibility(false)
                view?.let { it.showError(it.getNetworkErrorMessage()) }
            }
        }
    }

    fun onItemClicked(item: TcItem) {
        when (val type = item.type) {
            is TcType.Section -> router?.openSection(TcSettingsData(item.title, type.items))
            is TcType.HTML -> router?.openDetailsActivity(TcDetailsData.withTCPath(item.title, type.path))
            is TcType.PDF -> router?.openFlutterDetails(TcDetailsData.withTCPath(item.title, type.path))
        }
    }

    private fun show(data: TcSettingsData) {
        shown = data
        view?.setProgressVisibility(false)
        view?.showSettings(data)
    }

    private fun typeOf(file: String): TcType = if (file.endsWith(".pdf")) TcType.PDF(file) else TcType.HTML(file)
}
