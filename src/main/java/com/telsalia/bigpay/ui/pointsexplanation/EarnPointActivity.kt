/*
 * Explains how loyalty points are earned. onCreate wires the help and close buttons, asks the
 * presenter for the point rules and sets up the list. The activity attaches itself to the
 * presenter as both view and router. As view it fills the rule list and the sync message, and as
 * router it closes or opens the help page.
 */
package com.telsalia.bigpay.ui.pointsexplanation

import android.content.Context
import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageButton
import android.widget.TextView
import androidx.core.text.parseAsHtml
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.telsalia.bigpay.R
import com.telsalia.bigpay.model.network.response.LoyaltyPointRule
import di.ActivityComponent
import analytics.AppNavigator
import analytics.ButtonLabel
import config.CurrencyConfig
import javax.inject.Inject
import loyalty.EarnPointPresenter
import base.BaseActivity
import pv.bind

class EarnPointActivity : BaseActivity(), EarnPointsRouter, EarnPointView {

    companion object {
        fun start(context: Context) {
            context.startActivity(Intent(context, EarnPointActivity::class.java))
        }
    }

    @Inject lateinit var viewModelFactory: AppNavigator

    @Inject lateinit var presenter: EarnPointPresenter

    override val isToolbarVisible: Boolean
        get() = false

    override fun inject(component: ActivityComponent) {
        component.injectEarnPointActivity(this)
    }

    override fun getScreenName() = "How To Earn Points"

    /**
     * Attaching as router and view on start, and detaching on stop, keeps the presenter linked
     * only while the activity is started.
     */
    override fun onStart() {
        super.onStart()
        presenter.attachRouter(this)
        presenter.attachView(this)
    }

    override fun onStop() {
        super.onStop()
        presenter.detachRouter(this)
        presenter.detachView(this)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_earn_points)

        // The go_to string is parsed as HTML, so its markup shows as styled text.
        findViewById<TextView>(R.id.earn_goto).text = getString(R.string.go_to).parseAsHtml()
        findViewById<TextView>(R.id.earn_goto).bind(ButtonLabel.REDEEM_POINTS_HELP) { presenter.onHelpClicked() }
        findViewById<ImageButton>(R.id.closeButton).bind(ButtonLabel.CLOSE) { presenter.onCloseClicked() }

        presenter.loadPointRules()

        // Starts with an empty adapter. showPointRules fills it by casting the adapter back to
        // LoyaltyPointRuleAdapter.
        findViewById<RecyclerView>(R.id.rvPointRules).layoutManager = LinearLayoutManager(this)
        findViewById<RecyclerView>(R.id.rvPointRules).adapter = LoyaltyPointRuleAdapter()
    }

    override fun close() {
        finish()
    }

    override fun showPointRules(rules: List<LoyaltyPointRule>) {
        findViewById<RecyclerView>(R.id.rvPointRules).adapter.let {
            (it as LoyaltyPointRuleAdapter).setRules(rules)
        }
    }

    override fun openHelpPage() {
        // The help URL comes from CurrencyConfig for this context and opens through an ACTION_VIEW
        // intent.
        startActivity(Intent(Intent.ACTION_VIEW, Uri.parse(CurrencyConfig.getLoyaltyPage(this))))
    }

    override fun showSyncStatus(airAsiaSync: Boolean) {
        // True shows the synced message, false shows the keep-in-mind reminder.
        findViewById<TextView>(R.id.earn_keep).text = if (airAsiaSync) getString(R.string.synced_airasia) else getString(R.string.keep_in_mind)
    }

    /**
     * Keeps the whole rule list. Each setRules call replaces it entirely, and an empty list shows
     * no rows.
     */
    class LoyaltyPointRuleAdapter : RecyclerView.Adapter<LoyaltyPointRuleAdapter.LoyaltyPointRuleViewHolder>() {
        private var rules: List<LoyaltyPointRule> = listOf()

        override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): LoyaltyPointRuleViewHolder {
            val itemView = LayoutInflater.from(parent.context)
                    .inflate(R.layout.item_loyalty_point_rule, parent, false)
            return LoyaltyPointRuleViewHolder(itemView)
        }

        /**
         * getItemCount returns the list size, so position always falls inside rules.
         */
        override fun onBindViewHolder(holder: LoyaltyPointRuleViewHolder, position: Int) = holder.bind(rules[position])

        override fun getItemCount(): Int = rules.size

        fun setRules(rules: List<LoyaltyPointRule>) {
            this.rules = rules
            // Redraws every row, since the whole list may have changed.
            notifyDataSetChanged()
        }

        class LoyaltyPointRuleViewHolder(v: View) : RecyclerView.ViewHolder(v) {
            private val labelView: TextView = v.findViewById(R.id.tvLoyaltyPointLabel)
            private val descriptionView: TextView = v.findViewById(R.id.tvLoyaltyPointDesc)

            /**
             * A null label or description is set as empty text, so a recycled row never keeps text
             * from an earlier rule.
             */
            fun bind(loyaltyPointRule: LoyaltyPointRule) {
                labelView.text = loyaltyPointRule.label.orEmpty()
                descriptionView.text = loyaltyPointRule.description.orEmpty()
            }
        }
    }
}
