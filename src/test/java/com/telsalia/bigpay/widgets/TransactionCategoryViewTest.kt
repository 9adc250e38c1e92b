/*
 * Checks how TransactionCategoryView labels and colours a bound transaction. Each Transaction is
 * built from JSON with Gson, bound to one shared view, and then read back from the inflated label
 * text and the container's background colour.
 */
package com.telsalia.bigpay.widgets

import android.app.Activity
import android.graphics.drawable.GradientDrawable
import android.widget.LinearLayout
import android.widget.TextView
import com.google.gson.Gson
import com.telsalia.bigpay.R
import com.telsalia.bigpay.model.network.response.Transaction
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class TransactionCategoryViewTest {

    private val activity = Robolectric.buildActivity(Activity::class.java).setup().get()
    private val view = TransactionCategoryView(activity)

    private fun transaction(json: String) = Gson().fromJson(json, Transaction::class.java)

    private fun shown() = view.findViewById<TextView>(R.id.transactionCategoryText).text.toString()

    /**
     * Fails with a cast or null error unless the container's background is a GradientDrawable with
     * a colour set; the default colour of that colour list is the one the view picked.
     */
    private fun colour() = (view.findViewById<LinearLayout>(R.id.transactionCategoryViewContainer).background as GradientDrawable).color!!.defaultColor

    @Test
    fun aTopUpFeeThatWasRefundedShowsAsARefund() {
        // The same view is bound twice with only the status changed: TTF with RF reads as a
        // refund, while TTF with S falls back to others.
        view.bindTransaction(transaction("""{"type":"TTF","status":"RF","transferType":"C"}"""))
        assertEquals(activity.getString(R.string.transaction_type_refund), shown())
        view.bindTransaction(transaction("""{"type":"TTF","status":"S","transferType":"C"}"""))
        assertEquals(activity.getString(R.string.others), shown())
    }

    @Test
    fun cardPaymentsShowTheirMerchantsCategoryOrOthers() {
        view.bindTransaction(transaction("""{"type":"E","status":"S","merchant":{"categoryGroup":"FINANCIAL_SERVICES"}}"""))
        assertEquals(activity.getString(R.string.merchant_category_financial), shown())
        assertEquals(activity.getColor(R.color.merchant_category_financial), colour())

        // Without a merchant there is no category group to map, so the label is others and the
        // colour the gunmetal default.
        view.bindTransaction(transaction("""{"type":"E","status":"S"}"""))
        assertEquals(activity.getString(R.string.others), shown())
        assertEquals(activity.getColor(R.color.gunmetal_4B4F56), colour())
    }
}
