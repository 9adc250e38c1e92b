/*
 * Opens the generic inform screen configured for UnionPay transfers, with an extra description. It
 * turns the description's view into a button that loads the supported banks. A tap shows progress
 * and asks the injected repository for UnionPay banks in "CN". SupportedBanksSubscriber then hides
 * the progress and, on success, opens the list.
 */
package com.telsalia.bigpay.ui.payment.remittances.info

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.widget.TextView
import analytics.ButtonLabel
import com.telsalia.bigpay.R
import com.telsalia.bigpay.ui.generic.GenericInformActivity
import di.ActivityComponent
import inform.GenericInformModel
import javax.inject.Inject
import model.CardNetwork
import repository.DropdownsRepository
import pv.bind as bindClickListener

class UnionPayInfoActivity : GenericInformActivity()
{
	companion object
	{
		fun start(context: Activity)
		{
			val intent = Intent(context, UnionPayInfoActivity::class.java)
			intent.putExtra("key_configuration", GenericInformModel(
					R.drawable.ic_unionpay,
					title = context.getString(R.string.unionpay_transfers_title),
					subtitle = context.getString(R.string.unionpay_transfers_message),
					description = context.getString(R.string.unionpay_transfers_message_2),
					buttonText = context.getString(R.string.got_it_no_exclamation),
					subtitleSize = context.resources.getDimension(R.dimen.text_size_20),
					buttonTextSize = context.resources.getDimension(R.dimen.text_size_16),
					descriptionSize = context.resources.getDimension(R.dimen.text_size_16),
					showIcon = true,
					showTitle = true,
					showSubtitle = true,
					showButton = true
			))
			context.startActivity(intent)
		}
	}

	/**
	 * Filled by injectComponent. In this class it is used only from the click handler.
	 */
	@Inject
	lateinit var dropdownsRepository: DropdownsRepository

	override fun injectComponent(component: ActivityComponent)
	{
		component.injectUnionPayInfoActivity(this)
	}

	override fun onCreate(savedInstanceState: Bundle?)
	{
		super.onCreate(savedInstanceState)
		// The view is looked up after super.onCreate, which builds the inform layout that contains
		// it.
		findViewById<TextView>(R.id.informGenericSecondaryContent).bindClickListener(ButtonLabel.LIST_OF_SUPPORTED_BANKS) {
			setProgressVisibility(true)
			// Each tap creates a new subscriber that holds this activity, so it can hide the
			// progress and launch the next screen.
			val supportedBanksSubscriber = SupportedBanksSubscriber(this)
			dropdownsRepository.fetchSupportedBanks(CardNetwork.CN_UNIONPAY.code(), "CN", supportedBanksSubscriber)
		}
	}
}
