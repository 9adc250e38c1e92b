/*
 * Shows a received peer-to-peer transfer as a popup. onCreate passes the intent's transaction id
 * to the injected presenter, which answers through showTransaction to fill in the sender, amount
 * and optional GIF. The presenter holds this activity as its view and router only from onStart to
 * onStop.
 */
package com.telsalia.bigpay.ui.p2pgif

import android.content.Context
import android.content.Intent
import android.os.Bundle
import br.ShowP2PGifPresenter
import com.telsalia.bigpay.R
import com.telsalia.bigpay.model.network.response.TransactionDetails
import com.telsalia.bigpay.model.network.response.toTransaction
import com.telsalia.bigpay.ui.main.transactiondetail.newUI.TransactionDetailActivity
import di.ActivityComponent
import analytics.AnalyticsScreen
import javax.inject.Inject
import kotlinx.android.synthetic.main.activity_show_p2p_gif.*
import base.BaseActivity
import utils.formatAmount

class ShowP2PGifActivity : BaseActivity(), ShowP2PGifViewCallbacks, ShowP2PGifRouter {

    @Inject
    lateinit var presenter: ShowP2PGifPresenter

    override fun injectComponent(component: ActivityComponent) {
        component.injectShowP2PGifActivity(this)
    }

    /**
     * Read once on first use; a launch without the extra yields -1, which is still passed to the
     * presenter.
     */
    private val transactionId: Long by lazy { intent.getLongExtra(TRANSACTION_ID, -1) }

    private fun bindClickListeners() {
        closeButton.setOnClickListener { close() }
        okButton.setOnClickListener { close() }
    }

    override fun getScreenName(): String = "P2P Gif Popup"

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_show_p2p_gif)

        bindClickListeners()

        // The load starts here, before onStart attaches this activity as the presenter's view.
        presenter.loadTransaction(transactionId)
    }

    override fun onResume() {
        super.onResume()
        analytics.trackScreen(AnalyticsScreen.NEW_GIF_TRANSACTION)
    }

    override fun onStart() {
        super.onStart()
        presenter.attachView(this)
        presenter.attachRouter(this)
    }

    override fun onStop() {
        presenter.detachView(this)
        presenter.detachRouter(this)
        super.onStop()
    }

    override fun close() {
        finish()
    }

    override fun showTransaction(transaction: TransactionDetails) {
        nameText.text = getString(R.string.sent_you, transaction.destDisplayName)
        currencyText.text = transaction.getFormattedTransCurrency()
        // A null amount leaves the text empty.
        amountText.text = transaction.amount?.formatAmount()

        // Without a media id the GIF view is left untouched.
        transaction.giphyMediaId?.let { gifView.D(it) }

        // The details button gets its listener only here, so it does nothing until a transaction
        // has been shown. finish() does not end the block, so the detail screen still starts.
        detailsButton.setOnClickListener {
            finish()
            TransactionDetailActivity.start(this, transaction.toTransaction())
        }
    }

    companion object {

        private const val TRANSACTION_ID = "transactionId"

        /**
         * Building the intent here keeps the id under the same key the lazy field reads.
         */
        fun createIntent(context: Context, transactionId: Long): Intent {
            val intent = Intent(context, ShowP2PGifActivity::class.java)
            intent.putExtra(TRANSACTION_ID, transactionId)
            return intent
        }

        fun start(context: Context, transactionId: Long) {
            context.startActivity(createIntent(context, transactionId))
        }

    }

}
