/*
 * Shows the transactions of one spending category for a trip. start() puts the category's enum
 * name and the serializable EndTripParams into the intent, and onCreate reads them back, hands
 * both to the TransactionHistoryView and titles the toolbar after the category. The history view
 * gets resetAndReload on every pause and loadData on every resume, so coming back to the screen
 * runs both calls in that order.
 */
package com.telsalia.bigpay.ui.tripsummary.tripcategorytransactions

import android.content.Context
import android.content.Intent
import android.os.Bundle
import com.telsalia.bigpay.R
import com.telsalia.bigpay.model.network.models.recentactivity.EndTripParams
import com.telsalia.bigpay.model.network.response.CategoryGroup
import com.telsalia.bigpay.ui.main.transactionhistory.TransactionHistoryView
import categories.CategoryGroupItem
import di.ActivityComponent
import base.BaseActivity3
import toolbar.ToolbarHelper

class TripCategoryTransactionsActivity : BaseActivity3() {

  override fun injectComponent(component: ActivityComponent) = component.inject(this)

  override fun getScreenName() = "Trip Category Transactions"

  override fun onCreate(savedInstanceState: Bundle?) {
    super.onCreate(savedInstanceState)

    setContentView(R.layout.activity_trip_category_transactions)

    // The category travels as its enum name. A missing extra throws through !!, and a name that
    // isn't in CategoryGroup makes valueOf throw IllegalArgumentException.
    val categoryGroup = intent.getStringExtra(CATEGORY)!!.let { CategoryGroup.valueOf(it) }
    val tripParams = intent.getSerializableExtra(TRIP_PARAMS) as EndTripParams

    val txView = findViewById<TransactionHistoryView>(R.id.tripCategoryTransactionsHistory)
    txView.loadEndTrip(categoryGroup, tripParams)

    setupToolbar(categoryGroup)
  }

  override fun onPause() {
    super.onPause()
    findViewById<TransactionHistoryView>(R.id.tripCategoryTransactionsHistory).resetAndReload()
  }

  override fun onResume() {
    super.onResume()
    findViewById<TransactionHistoryView>(R.id.tripCategoryTransactionsHistory).loadData()
  }

  override fun onStart() {
    super.onStart()
  }

  private fun setupToolbar(category: CategoryGroup) {
    // When fromGroup gives null or the group has no name resource, the toolbar gets an empty
    // title.
    val title = CategoryGroupItem.fromGroup(category)?.nameRes?.let { getString(it) } ?: ""
    ToolbarHelper.setupToolbar(this, title, true)
  }

  companion object {

    private const val CATEGORY = "CATEGORY"
    private const val TRIP_PARAMS = "TRIP_PARAMS"

    /**
     * Launch through this method, because onCreate requires both extras to be present.
     */
    fun start(context: Context, category: CategoryGroup, tripParams: EndTripParams) {
      val tripCategoryTransactionsIntent = Intent(context, TripCategoryTransactionsActivity::class.java).apply {
        putExtra(CATEGORY, category.name)
        putExtra(TRIP_PARAMS, tripParams)
      }
      context.startActivity(tripCategoryTransactionsIntent)
    }
  }
}
