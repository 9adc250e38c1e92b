/*
 * A header view that shows either a balance panel or a points panel and passes the account mode on
 * to UserStatsPresenter. Its init injects dependencies and inflates the layout, so every later
 * findViewById call can find its views. The active flag records whether the host has resumed the
 * view. resume() asks the presenter to show only if the view is already attached; otherwise
 * onAttachedToWindow attaches the presenter and replays resume(). Both pause() and detaching clear
 * the flag.
 */
package com.telsalia.bigpay.ui.main.homeheader

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.widget.FrameLayout
import bq.AccountInfo
import com.telsalia.bigpay.R
import com.telsalia.bigpay.app.BigPayApp
import com.telsalia.bigpay.ui.main.homeheader.points.HomePointsView
import com.telsalia.bigpay.ui.main.homeheader.sendmoney.HomeSendMoneyRecyclerView
import ew.show
import fq.UserStatsPresenter
import `in`.FeaturePreferences
import javax.inject.Inject
import utils.showSnackBar

/**
 * Shows the current user's balance or points above the send-money list.
 */
class UserStatsView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : FrameLayout(context, attrs, defStyleAttr),
    UserStatsViewCallbacks {

    @Inject
    lateinit var presenter: UserStatsPresenter

    @Inject
    lateinit var featurePreferences: FeaturePreferences

    /**
     * Set by resume() and cleared by pause() and detach. It lets onAttachedToWindow replay a
     * resume that happened before the view was attached.
     */
    private var active: Boolean = false

    init {
        val component = BigPayApp.component(context)
        component.inject(this)

        val inflater = LayoutInflater.from(context)
        inflater.inflate(R.layout.view_user_stats, this)
    }

    /**
     * This and showPointsView mirror each other: each shows one panel and hides the other, so only
     * one is visible at a time.
     */
    override fun showBalanceView() {
        findViewById<View>(R.id.homeBalanceView).show(true)
        findViewById<HomePointsView>(R.id.homePointsView).show(false)
    }

    override fun showPointsView() {
        findViewById<HomePointsView>(R.id.homePointsView).show(true)
        findViewById<View>(R.id.homeBalanceView).show(false)
    }

    override fun showPointsError() {
        val message =
            context.getString(R.string.error_points_transactions)
        showSnackBar(message)
    }

    fun setMode(mode: AccountInfo) {
        presenter.setMode(mode)
    }

    /**
     * A progress of 0 leaves the views opaque and 1 makes them transparent; for example, 0.25
     * gives an alpha of 0.75. The value is not clamped to 0..1.
     */
    fun applyFadeProgress(progress: Float) {
        val alpha = (1f - progress)

        findViewById<HomeSendMoneyRecyclerView>(R.id.homeSendMoneyRecycler).alpha = alpha

        findViewById<View>(R.id.sendMoneyTile).alpha = 1f - progress

        findViewById<View>(R.id.pointsActionButton).alpha = alpha
        findViewById<View>(R.id.pointsAmount).alpha = alpha
        findViewById<View>(R.id.aaTierStatusContainer).alpha = alpha
    }

    fun pause() {
        active = false
        findViewById<HomeSendMoneyRecyclerView>(R.id.homeSendMoneyRecycler).reset()
    }

    fun resume() {
        active = true
        // presenter.show() waits for attachment because the presenter is attached only in
        // onAttachedToWindow. The list load below runs either way.
        if (isAttachedToWindow) {
            presenter.show()
        }
        findViewById<HomeSendMoneyRecyclerView>(R.id.homeSendMoneyRecycler).loadItems()
    }

    override fun onAttachedToWindow() {
        super.onAttachedToWindow()
        // Layout previews skip presenter attach and detach.
        if (isInEditMode) return

        presenter.attach(this)

        // Replays a resume() that was called before attachment, now that the presenter is
        // attached.
        if (active) {
            resume()
        }
    }

    override fun onDetachedFromWindow() {
        super.onDetachedFromWindow()
        if (isInEditMode) return

        presenter.detach(this)
        // After detaching, a later reattach does not resume by itself; the host must call resume()
        // again.
        active = false
    }

}
