package cu

import android.content.ClipData
import android.content.ClipboardManager
import android.content.Context
import android.content.Intent
import api.ApiExecutor
import api.ReferralApi
import com.telsalia.bigpay.R
import com.telsalia.bigpay.ui.settings.referralrewards.referralcode.ReferralCodeView
import mvp.BasePresenter
import mvp.BaseRouter
import javax.inject.Inject

/**
 * The user's referral code: loaded from the server when the view attaches, shared through the
 * phone's share sheet with an invitation text, or copied to the clipboard. Until it is loaded
 * there is nothing to share or copy.
 */
class ReferralCodePresenter @Inject constructor(
    private val context: Context,
    private val api: ReferralApi,
    private val executor: ApiExecutor,
) : BasePresenter<ReferralCodeView, BaseRouter>() {

    private var code: String? = null

    override fun attachView(view: ReferralCodeView) {
        super.attachView(view)
        code?.let { return view.showReferralCode(it) }
        executor.enqueue(api.getReferral()) { result ->
            result.onSuccess { referral ->
                code = referral.code
                this.view?.showReferralCode(referral.code)
            }.onFailure {
                this.view?.showRewardAmountError()
            }
        }
    }

    fun onShareClicked() {
        val code = code ?: return
        val share = Intent(Intent.ACTION_SEND)
            .setType("text/plain")
            .putExtra(Intent.EXTRA_TEXT, context.getString(R.string.referral_share_text, code))
        context.startActivity(Intent.createChooser(share, null).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK))
    }

    fun onCopyClicked() {
        val code = code ?: return
        val clipboard = context.getSystemService(Context.CLIPBOARD_SERVICE) as ClipboardManager
        clipboard.setPrimaryClip(ClipData.newPlainText(context.getString(R.string.referral_code_label), code))
        view?.showCopiedMessage()
    }
}
