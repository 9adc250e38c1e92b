/*
 * Shows a support footer with a title and a chat button that calls the injected
 * SupportFooterPresenter. The presenter's lifetime follows the window: it is attached and resumed
 * when the view joins a window, and paused and detached when it leaves. This view serves as both
 * the presenter's callbacks and its router.
 */
package com.telsalia.bigpay.ui.help.supportfooter

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.widget.LinearLayout
import androidx.annotation.StringRes
import com.telsalia.bigpay.app.BigPayApp
import analytics.ButtonLabel
import databinding.SupportFooterViewBinding
import javax.inject.Inject
import supportfooter.SupportFooterPresenter
import pv.ButtonBinder

class SupportFooterView @JvmOverloads constructor(
        context: Context,
        attrs: AttributeSet? = null,
        defStyleAttr: Int = 0
) : LinearLayout(context, attrs, defStyleAttr), SupportFooterViewCallbacks, SupportFooterRouter {

    @Inject lateinit var presenter: SupportFooterPresenter

    /**
     * Inflated without attaching to this layout; init then adds the root as the only child.
     */
    private val binding = SupportFooterViewBinding.inflate(LayoutInflater.from(context), this, false)

    init {
        addView(binding.root)

        // Injection runs before the button is bound, so presenter is set by the time a click
        // reaches the lambda.
        BigPayApp.activityComponent(context).inject(this)

        ButtonBinder.bind(binding.chatWithUsButton, ButtonLabel.CHAT_WITH_US) { presenter.onChatClicked() }
    }

    override fun onAttachedToWindow() {
        super.onAttachedToWindow()
        // Skipped when isInEditMode is true, as in a layout preview.
        if (!isInEditMode) {
            presenter.attach(this)
            presenter.resume(this)
        }
    }

    override fun onDetachedFromWindow() {
        super.onDetachedFromWindow()
        presenter.pause(this)
        presenter.detach(this)
    }

    fun setTitle(@StringRes titleRes: Int) {
        // Resolves the string resource against this view's context.
        binding.title.text = context.getString(titleRes)
    }

}
