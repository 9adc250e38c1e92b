/*
 * Handles the supported-banks fetch started by UnionPayInfoActivity. Both outcomes first hide that
 * activity's progress indicator. A failure is then logged, and a success opens the supported banks
 * screen without reading the response.
 */
package com.telsalia.bigpay.ui.payment.remittances.info

import com.telsalia.bigpay.ui.payment.remittances.supportedbanks.SupportedBanksActivity
import z20.Logger
import model.SupportedBanksResponse
import subscriber.BaseSubscriber

class SupportedBanksSubscriber(private val activity: UnionPayInfoActivity) : BaseSubscriber<SupportedBanksResponse>()
{
	override fun onCompleted()
	{
	}

	override fun onFailure(e: Throwable)
	{
		activity.setProgressVisibility(false)
		Logger.e(e)
	}

	override fun onSuccess(result: SupportedBanksResponse)
	{
		activity.setProgressVisibility(false)
		SupportedBanksActivity.launch(activity)
	}
}
