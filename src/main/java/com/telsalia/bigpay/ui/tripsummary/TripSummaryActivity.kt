/*
 * Shows a trip summary popup for the EndTripParams passed in the intent. The presenter receives
 * the params first, then pushes the country name, total spent and background image back through
 * the view methods. Category changes from the embedded categories view are forwarded to the
 * presenter as well. The presenter is attached in onResume and detached in onPause, and the close
 * button goes through the presenter, which closes the screen via the router.
 */
package com.telsalia.bigpay.ui.tripsummary

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.widget.ImageButton
import android.widget.ImageView
import android.widget.TextView
import base.BaseActivity
import com.bumptech.glide.Glide
import com.telsalia.bigpay.R
import com.telsalia.bigpay.model.network.models.recentactivity.EndTripParams
import com.telsalia.bigpay.model.network.response.Category
import com.telsalia.bigpay.ui.main.categories.presentation.TripCategoriesView
import analytics.ButtonLabel as ClickType
import di.ActivityComponent
import extensions.onceClick
import extensions.toAmountString
import imaging.ImageUrl
import trippresenter.TripSummaryPresenter
import java.math.BigDecimal
import java.util.Date
import javax.inject.Inject

class TripSummaryActivity : BaseActivity(), TripSummaryView, TripSummaryRouter {

  @Inject
  lateinit var presenter: TripSummaryPresenter

  override fun injectComponent(component: ActivityComponent) {
    component.injectTripSummary(this)
  }

  override fun getScreenName(): String {
    return "Trip Summary Popup"
  }

  /**
   * Lets the categories view report its current list to this screen.
   */
  interface CategoriesListener {
    fun onCategoriesChanged(categories: List<Category>)
  }

  override fun onCreate(savedInstanceState: Bundle?) {
    super.onCreate(savedInstanceState)

    setContentView(R.layout.activity_abroad_trip_summary)

    // The cast throws if the extra is missing, so the screen must be launched through start, which
    // always sets it.
    val presenterData = intent.getSerializableExtra("endTripParams") as EndTripParams
    presenter.initTrip(presenterData)

    // The categories view gets the same params and reports changes back through the listener into
    // the presenter.
    findViewById<TripCategoriesView>(R.id.tripSummaryCategories).setTripParams(presenterData)
    findViewById<TripCategoriesView>(R.id.tripSummaryCategories).setListener(
      object : CategoriesListener {
        override fun onCategoriesChanged(categories: List<Category>) {
          presenter.onCategoriesChanged(categories)
        }
      })


    findViewById<ImageButton>(R.id.tripSummaryCloseButton).onceClick(
      clickType = ClickType.CLOSE
    ) {
      presenter.onCloseClicked()
    }
  }

  override fun isToolbarEnabled(): Boolean {
    return false
  }

  override fun onPause() {
    super.onPause()
    presenter.detachView(this)
    presenter.detachRouter(this)
  }

  override fun onResume() {
    super.onResume()
    presenter.attachRouter(this)
    presenter.attachView(this)

    // The categories view refreshes on each resume, after the presenter is attached, so any
    // callback it fires reaches a bound presenter.
    findViewById<TripCategoriesView>(R.id.tripSummaryCategories).onResume()

    // A zero total switches the heading to the no-expenses title; any other total, negative
    // included, uses the by-category heading.
    if (presenter.endTripParams.totalAmount.toDouble() == 0.0) {
      findViewById<TextView>(R.id.tripSummarySpentByCategoryTitle).setText(R.string.trip_no_expenses_title)
    } else {
      findViewById<TextView>(R.id.tripSummarySpentByCategoryTitle).setText(R.string.trip_spent_by_category)
    }
  }

  override fun showCountryName(countryName: String) {
    findViewById<TextView>(R.id.tripSummaryTitle).text = getString(R.string.abroad_your_trip_title, countryName)
  }

  override fun showTotalSpent(currency: String, amount: BigDecimal) {
    // Amount and currency are shown in separate views.
    val amountString = amount.toAmountString(2)

    findViewById<TextView>(R.id.tripSummaryTotalSpentAmount).text = amountString
    findViewById<TextView>(R.id.tripSummaryTotalSpentCurrency).text = currency
  }

  override fun loadTopBackground(imageUrl: ImageUrl) {
    // Glide ties the load to this activity's lifecycle, so the request is dropped when the
    // activity is destroyed.
    Glide.with(this)
      .load(imageUrl)
      .into(findViewById<ImageView>(R.id.tripSummaryTopBackground))
  }

  companion object Launcher {
    /**
     * Both the params and the timestamp, in epoch milliseconds, go into the intent.
     */
    fun start(context: Context, timeStamp: Date, endTripParams: EndTripParams) {
      val intent = Intent(context, TripSummaryActivity::class.java)
      intent.putExtra("endTripParams", endTripParams)
      intent.putExtra("timeStamp", timeStamp.time)
      context.startActivity(intent)
    }
  }
}
