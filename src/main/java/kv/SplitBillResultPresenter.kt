package kv

import analytics.AnalyticsTracker
import android.os.Bundle
import com.telsalia.bigpay.ui.splitbill.result.SplitBillResultRouter
import com.telsalia.bigpay.ui.splitbill.result.SplitBillResultViewCallbacks
import javax.inject.Inject
import mvp.BasePresenter

/** The split bill result screen: asks it to show its result once attached, and reports a request that went out. */
class SplitBillResultPresenter @Inject constructor() :
    BasePresenter<SplitBillResultViewCallbacks, SplitBillResultRouter>() {

    private var loaded = false

    override fun attachView(view: SplitBillResultViewCallbacks) {
        super.attachView(view)
        if (!loaded) view.loadResult()
    }

    /** The screen shows its result: a screen view, once. */
    fun load() {
        if (loaded) return
        loaded = true
        AnalyticsTracker.trackScreenView("Split Bill Result")
    }

    /** A split bill request was sent and its success shown. */
    fun onResultShown() {
        AnalyticsTracker.trackEvent("split_bill_request_sent", Bundle(), sendToLeanplum = true)
    }
}
