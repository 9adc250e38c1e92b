/*
 * Opens the shared generic inform screen configured for cash pickup. start() packs a
 * GenericInformModel into the launch intent under "key_configuration", and the inherited activity
 * renders it. The model carries the icon, title, description, button text and text sizes. Only
 * dependency injection is overridden here.
 */
package com.telsalia.bigpay.ui.payment.remittances.info

import android.app.Activity
import android.content.Intent
import com.telsalia.bigpay.R
import com.telsalia.bigpay.ui.generic.GenericInformActivity
import di.ActivityComponent
import inform.GenericInformModel

class CashPickupInfoActivity : GenericInformActivity()
{
	companion object
	{
		fun start(context: Activity)
		{
			val intent = Intent(context, CashPickupInfoActivity::class.java)
			// Text sizes come from dimension resources, read through the launching activity's
			// resources as pixel values.
			intent.putExtra("key_configuration", GenericInformModel(
					R.drawable.ic_cash_pickup,
					title = context.getString(R.string.cash_pickup_info_title),
					subtitle = context.getString(R.string.cash_pickup_info_description),
					buttonText = context.getString(R.string.got_it_no_exclamation),
					subtitleSize = context.resources.getDimension(R.dimen.text_size_20),
					buttonTextSize = context.resources.getDimension(R.dimen.text_size_16),
					showIcon = true,
					showTitle = true,
					showSubtitle = true,
					showButton = true
			))
			context.startActivity(intent)
		}
	}

	override fun injectComponent(component: ActivityComponent)
	{
		component.injectCashPickupInfoActivity(this)
	}
}
