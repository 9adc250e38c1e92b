package com.telsalia.bigpay.util.analytics

import analytics.AnalyticsTracker
import android.app.Activity
import android.net.Uri
import billing.PayBillDetails
import billing.PayBillResponse
import com.telsalia.bigpay.flutter.FlutterBPActivity
import flutter.FlutterArgs

/**
 * The bill payment pages that the Flutter side shows (confirm, preview, result), opened with the
 * bill in their route's query, and the bills screen's own screen view.
 */
object Navigator {

    /** The bills screen was opened: a screen view of it. */
    fun register(activity: Activity) {
        AnalyticsTracker.trackScreenView(activity.javaClass.simpleName)
    }

    fun openPaymentConfirm(activity: Activity, billSource: BillSource, details: PayBillDetails) =
        open(activity, "/bills/confirm", billSource, details, null, null)

    fun openPaymentPreview(activity: Activity, billSource: BillSource, details: PayBillDetails, response: PayBillResponse, isEditable: Boolean) =
        open(activity, "/bills/preview", billSource, details, response, isEditable)

    fun openPaymentResult(activity: Activity, billSource: BillSource, details: PayBillDetails, response: PayBillResponse) =
        open(activity, "/bills/result", billSource, details, response, null)

    private fun open(
        activity: Activity,
        path: String,
        billSource: BillSource,
        details: PayBillDetails,
        response: PayBillResponse?,
        isEditable: Boolean?,
    ) {
        val route = Uri.Builder().path(path)
            .appendQueryParameter("source", billSource.value)
            .appendQueryParameter("companyId", details.company.id)
            .appendQueryParameter("accountNumber", details.accountNumber)
            .appendQueryParameter("amount", details.amount.toPlainString())
        response?.let { route.appendQueryParameter("reference", it.reference) }
        isEditable?.let { route.appendQueryParameter("editable", it.toString()) }
        FlutterBPActivity.start(activity, FlutterArgs(route.build().toString()))
    }
}
