package qr

import account.ProfileManager
import api.ApiExecutor
import api.QrApi
import com.telsalia.bigpay.ui.settings.qrcode.MyQRViewCallback
import mvp.BasePresenter
import mvp.BaseRouter
import javax.inject.Inject

/**
 * The user's own QR code: the user's picture and name, and the code the server says the QR
 * carries. In Malaysia it is a DuitNow QR (shown as it is, under the DuitNow title); elsewhere a
 * BigPay payment code, sealed with the server's key. A failed load shows the error screen, from
 * which the user may try again ([reloadQr]).
 */
class QrPresenter @Inject constructor(
    private val profileManager: ProfileManager,
    private val api: QrApi,
    private val executor: ApiExecutor,
) : BasePresenter<MyQRViewCallback, BaseRouter>() {

    private var qr: QrApi.QrCode? = null
    private var loading = false

    override fun attachView(view: MyQRViewCallback) {
        super.attachView(view)
        profileManager.currentProfile()?.let { view.bindProfile(it) }
        qr?.let { show(view, it) } ?: load()
    }

    fun reloadQr() {
        qr = null
        load()
    }

    private fun load() {
        if (loading) return
        loading = true
        executor.enqueue(api.getQr()) { result ->
            loading = false
            result.onSuccess { code ->
                qr = code
                view?.let { show(it, code) }
            }.onFailure {
                view?.showError()
            }
        }
    }

    private fun show(view: MyQRViewCallback, code: QrApi.QrCode) {
        if (code.type == DUITNOW) {
            view.showTitle()
            view.showDuitNowQr(code.data)
        } else {
            val key = code.key ?: return view.showError()
            HomeTransactionsDaoImpl.setKey(key)
            view.showEncryptedQr(code.data)
        }
    }

    companion object {
        const val DUITNOW = "duitnow"
    }
}
