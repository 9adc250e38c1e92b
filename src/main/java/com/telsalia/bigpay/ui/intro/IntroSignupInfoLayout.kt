/*
 * Sets the top-up message text once the layout has been inflated. The configuration interactor is
 * injected from the app component in init, so it is ready before onFinishInflate uses it. The text
 * is set inside the interactor's callback rather than directly.
 */
package com.telsalia.bigpay.ui.intro

import android.content.Context
import android.util.AttributeSet
import android.widget.LinearLayout
import android.widget.TextView
import com.telsalia.bigpay.R
import com.telsalia.bigpay.app.BigPayApp
import interactors.GetPublicConfigurationInteractor
import javax.inject.Inject

class IntroSignupInfoLayout @JvmOverloads constructor(context: Context, attributeSet: AttributeSet? = null, defaultStyle: Int = 0) : LinearLayout(context, attributeSet, defaultStyle) {
    @Inject
    lateinit var getPublicConfigurationInteractor: GetPublicConfigurationInteractor

    init {
        BigPayApp.component(context).injectIntroSignupInfoLayout(this)
    }

    override fun onFinishInflate() {
        super.onFinishInflate()

        // The editor preview stops here, so no interactor call runs while the layout is rendered
        // in tools.
        if (isInEditMode) return

        getPublicConfigurationInteractor.execute {
            findViewById<TextView>(R.id.top_up_message).text = context.getString(R.string.top_up_to_your_account)
        }
    }
}
