/*
 * A points header that shows the points amount, an action button and an AirAsia tier badge, and
 * also acts as its own router to the AirAsia link screen and website. The presenter is injected in
 * init. It is attached and subscribed when the view joins a window, and detached and unsubscribed
 * when it leaves. A click on the action button is tracked under SYNC_BIG_POINTS and calls
 * presenter.syncPoints().
 */
package com.telsalia.bigpay.ui.main.homeheader.points

import android.content.Context
import android.content.Intent
import android.net.Uri
import android.os.Build
import android.text.Html
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.widget.FrameLayout
import com.telsalia.bigpay.R
import com.telsalia.bigpay.app.BigPayApp
import com.telsalia.bigpay.model.network.response.AirAsiaTier
import com.telsalia.bigpay.ui.signup.airasialink.LinkYourAirAsiaActivity
import ew.show
import gq.HomePointsPresenter
import analytics.ButtonLabel
import config.CurrencyConfig
import java.math.BigDecimal
import javax.inject.Inject
import kotlinx.android.synthetic.main.view_home_points_header.view.*
import pv.setTrackedClickListener
import pv.formatAmount
import pv.toHtml

class HomePointsView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : FrameLayout(context, attrs, defStyleAttr),
    HomePointsViewCallbacks,
    HomePointsRouter {

    @Inject
    lateinit var presenter: HomePointsPresenter

    init {
        val component = BigPayApp.component(context)
        component.inject(this)

        // Inflating with attachToRoot true makes the layout's children children of this view. The
        // synthetic pointsActionButton used just below needs them in place first.
        LayoutInflater.from(context).inflate(R.layout.view_home_points_header, this, true)

        pointsActionButton.setTrackedClickListener(ButtonLabel.SYNC_BIG_POINTS) {
            presenter.syncPoints()
        }
    }

    override fun onAttachedToWindow() {
        super.onAttachedToWindow()

        presenter.attach(this)
        presenter.subscribe(this)
    }

    override fun onDetachedFromWindow() {
        super.onDetachedFromWindow()

        presenter.detach(this)
        presenter.unsubscribe(this)
    }

    override fun setPointsAmount(amount: BigDecimal) {
        pointsAmount.text = formatAmount(amount)
    }

    override fun showPointsActionButton() {
        pointsActionButton.visibility = View.VISIBLE
    }

    override fun setAirAsiaStatusVisible(visible: Boolean) {
        aaTierStatusContainer.show(visible)
    }

    override fun hidePointsActionButton() {
        // INVISIBLE, not GONE, keeps the button's space, so the layout around it does not shift.
        pointsActionButton.visibility = View.INVISIBLE
    }

    override fun setPointsActionText(textRes: Int) {
        // The two-argument fromHtml with FROM_HTML_MODE_LEGACY exists only from API 24 (N); older
        // versions fall back to the single-argument form.
        pointsActionButton.text = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            Html.fromHtml(toHtml(textRes), Html.FROM_HTML_MODE_LEGACY)
        } else {
            Html.fromHtml(toHtml(textRes))
        }
    }

    override fun showAaTier(aaTier: AirAsiaTier) {
        // Because this when is used as an expression, it must cover every AirAsiaTier value, so
        // adding a tier also means mapping a drawable here.
        aaTierImage.setImageResource(when (aaTier) {
            AirAsiaTier.BLACK -> R.drawable.ic_aa_tier_black
            AirAsiaTier.RED -> R.drawable.ic_aa_tier_red
            AirAsiaTier.GOLD -> R.drawable.ic_aa_tier_gold
            AirAsiaTier.PLATINUM -> R.drawable.ic_aa_tier_platinum
        })
    }

    override fun openLinkAirAsia() {
        LinkYourAirAsiaActivity.start(context)
    }

    override fun openAirAsiaWebsite() {
        // Opens the URL from CurrencyConfig with ACTION_VIEW, using the view's context to start
        // the activity.
        context.startActivity(Intent(Intent.ACTION_VIEW, Uri.parse(CurrencyConfig.airAsiaSiteUrl(context))))
    }
}
