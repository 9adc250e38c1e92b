/*
 * Shows an alert about the full list of saved recipients and wires its two buttons to an injected
 * presenter. The activity serves as both the presenter's view and its router. It attaches itself
 * in onStart and detaches in onStop, so the presenter can reach it only while the screen is
 * started. When the presenter calls close() through the router, the activity finishes.
 */
package com.telsalia.bigpay.ui.payment.remittances.fulllistofsavedrecipients

import android.content.Context
import android.content.Intent
import android.os.Bundle
import androidx.core.text.parseAsHtml
import base.BaseActivity
import analytics.ButtonLabel
import com.telsalia.bigpay.R
import di.ActivityComponent
import toolbar.setupActionBar
import javax.inject.Inject
import kotlinx.android.synthetic.main.activity_alert_full_list_of_recipient.*
import presentation.FullListPresenter
import pv.bind as bindButton

class FullListOfRecipientAlertActivity : BaseActivity(),
                                         FullListOfRecipientAlertViewCallbacks,
                                         FullListOfRecipientAlertRouter
{
	companion object
	{
		fun start(context: Context)
		{
			val intent = Intent(context, FullListOfRecipientAlertActivity::class.java)
			context.startActivity(intent)
		}
	}

	override fun getScreenName() = FullListOfRecipientAlertActivity::class.java.simpleName

	@Inject
	lateinit var presenter: FullListPresenter

	override fun injectComponent(component: ActivityComponent)
	{
		component.injectFullListOfRecipientAlertActivity(this)
	}

	override fun close() = finish()

	override fun onCreate(savedInstanceState: Bundle?)
	{
		super.onCreate(savedInstanceState)
		setContentView(R.layout.activity_alert_full_list_of_recipient)
		setupActionBar(withClose = true)

		// The 10 fills the format argument of the string resource. parseAsHtml then turns the
		// resource's markup into styled text before it is shown.
		val message = getString(R.string.full_list_of_recipient_message, 10)
		val formattedMessage = message.parseAsHtml()
		activityFullListOfRecipientText.text = formattedMessage
		activityFullListOfRecipientBottomButton.bindButton(ButtonLabel.GOT_IT) {
			presenter.onGotItClicked()
		}
		activityFullListOfRecipientAdditionalButton.bindButton(ButtonLabel.CHAT_WITH_US) {
			presenter.onChatWithUsClicked()
		}
	}

	override fun onStart()
	{
		super.onStart()
		presenter.attachRouter(this)
		presenter.attachView(this)
	}

	override fun onStop()
	{
		// Detaching happens before super.onStop, mirroring the attach calls made after
		// super.onStart.
		presenter.detachRouter(this)
		presenter.detachView(this)
		super.onStop()
	}
}
