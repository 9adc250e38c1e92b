/*
 * Shows a full-screen notice for a transaction limit that was hit, using a TransactionLimit read
 * from the launch intent. The limit's type supplies the image, title, HTML body, one or two action
 * labels and the blocking and location-settings flags, while the amounts fill in the text. Action
 * taps go to the presenter, which answers through the router methods here: finish with a result
 * code, open the main card screen, or open the wallet. The presenter is bound to this activity
 * only between onStart and onStop.
 */
package com.telsalia.bigpay.ui.transactionlimit

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.provider.Settings
import android.widget.ImageView
import android.widget.TextView
import androidx.core.text.HtmlCompat
import androidx.fragment.app.Fragment
import com.telsalia.bigpay.R
import com.telsalia.bigpay.flutter.FlutterBPActivity
import com.telsalia.bigpay.ui.main.ActiveCardMainActivity
import config.CurrencyConfig
import confirm.BaseConfirmActivity
import di.ActivityComponent
import extensions.onceClick
import utils.toDisplayAmount
import flutterargs.WalletArgs
import limitpresenter.TransactionLimitErrorPresenter
import jn.AmountError as TransactionLimit
import toolbar.ToolbarHelper
import views.visibleGone
import java.math.BigDecimal
import javax.inject.Inject

class TransactionLimitErrorActivity : BaseConfirmActivity(), TransactionLimitErrorRouter,
                                      TransactionLimitErrorViewCallbacks {

  @Inject
  lateinit var presenter: TransactionLimitErrorPresenter

  /**
   * Null when the intent carries no usable limit; view setup, back handling and the returned
   * result then fall back to defaults.
   */
  private var limit: TransactionLimit? = null

  private fun initialiseView() {
    // Without a limit the layout stays as inflated and no click listeners are set.
    val limit = this.limit ?: return

    // Blocking limits get no back button, which matches onBackPressed sending them to the main
    // card screen instead.
    if (!limit.type.isBlocking) {
      ToolbarHelper.setup(this, showBackButton = false)
    }

    findViewById<ImageView>(R.id.informGenericImage).setImageResource(limit.type.imageRes)

    val title = findViewById<TextView>(R.id.informGenericTitle)
    // Format arguments are always the amount, then the limit amount, then the default currency, so
    // the title and content strings must place their placeholders in that order.
    title.text = getString(
      limit.type.titleRes, limit.amount.toDisplayAmount(), limit.limitAmount.toDisplayAmount(), CurrencyConfig.defaultCurrency()
    )

    val desc = findViewById<TextView>(R.id.informGenericContent)
    // The content string is parsed as HTML in legacy mode, so markup in the resource is rendered
    // rather than shown as text.
    desc.text = HtmlCompat.fromHtml(
      getString(
        limit.type.contentRes,
        limit.amount.toDisplayAmount(),
        limit.limitAmount.toDisplayAmount(),
        CurrencyConfig.defaultCurrency()
      ), HtmlCompat.FROM_HTML_MODE_LEGACY
    )

    val button = findViewById<TextView>(R.id.informGenericButton)
    button.visibleGone = true
    button.text = getString(limit.type.primaryAction.labelRes)
    button.onceClick {
      presenter.onActionClicked(limit.type.primaryAction)
    }

    // The secondary button is shown and wired only when the type defines a second action;
    // otherwise it keeps its layout visibility.
    limit.type.secondaryAction?.let { button2 ->
      val button2View = findViewById<TextView>(R.id.informGenericSecondaryButton)
      button2View.visibleGone = true
      button2View.text = getString(button2.labelRes)
      button2View.onceClick {
        presenter.onActionClicked(button2)
      }
    }

    val cta = findViewById<TextView>(R.id.informGenericCta)
    // The location-settings link is hidden unless the type asks for it, though its listener is set
    // either way.
    cta.visibleGone = limit.type.showLocationSettings
    cta.setOnClickListener {
      openLocationSettings()
    }
  }

  private fun openLocationSettings() {
    startActivity(Intent(Settings.ACTION_LOCATION_SOURCE_SETTINGS))
  }

  override fun cancelAndFinish() {
    setResult(17)
    finish()
  }

  override fun injectComponent(component: ActivityComponent) {
    component.injectTransactionLimitError(this)
  }

  override fun onConfirm() {
    presenter.onConfirm()
  }

  override fun getScreenName(): String {
    return ""
  }

  override fun openActiveCardMain() {
    ActiveCardMainActivity.start(this)
  }

  /**
   * The caller receives the limit amount as a Double, or null when no limit was read.
   */
  override fun returnLimitResult() {
    val returnIntent = Intent()
    returnIntent.putExtra("limit_error_result_data", limit?.limitAmount?.toDouble())
    setResult(18, returnIntent)
    finish()
  }

  override fun onBackPressed() {
    // With no limit, back keeps the default behaviour.
    val limit = this.limit ?: return super.onBackPressed()

    if (limit.type.isBlocking) {
      openActiveCardMain()
      return
    }

    super.onBackPressed()
  }

  override fun onCreate(savedInstanceState: Bundle?) {
    super.onCreate(savedInstanceState)
    // A missing extra, or one of another type, gives null instead of throwing.
    limit = intent?.getSerializableExtra(ARG_LIMIT_KEY) as? TransactionLimit

    setContentView(R.layout.activity_generic_inform)
    initialiseView()
  }

  override fun onStart() {
    super.onStart()
    // Attaching here and detaching in onStop keeps presenter callbacks from reaching a stopped
    // activity.
    presenter.attachRouter(this)
    presenter.attachView(this)
  }

  override fun onStop() {
    presenter.detachRouter(this)
    presenter.detachView(this)
    super.onStop()
  }

  override fun openWalletInFlutter(walletBalance: BigDecimal) {
    // The wallet opens first and this screen then finishes with its own result code, so a caller
    // that used a for-result launch can tell this outcome apart.
    FlutterBPActivity.start(this, WalletArgs(walletBalance))
    setResult(19)
    finish()
  }

  companion object Launcher {

    private const val ARG_LIMIT_KEY = "limit_data_key"

    /**
     * A plain start delivers no result code; the for-result variants are needed when the caller
     * must react to the chosen action.
     */
    fun start(context: Context, limit: TransactionLimit) {
      val starter = Intent(context, TransactionLimitErrorActivity::class.java)
      starter.putExtra(ARG_LIMIT_KEY, limit)
      context.startActivity(starter)
    }

    fun startForResult(activity: Activity, limit: TransactionLimit, request: Int) {
      val starter = Intent(activity, TransactionLimitErrorActivity::class.java)
      starter.putExtra(ARG_LIMIT_KEY, limit)
      activity.startActivityForResult(starter, request)
    }

    fun startForResultFromFragment(fragment: Fragment, limit: TransactionLimit, request: Int) {
      val starter = Intent(fragment.context, TransactionLimitErrorActivity::class.java)
      starter.putExtra(ARG_LIMIT_KEY, limit)
      fragment.startActivityForResult(starter, request)
    }
  }
}
