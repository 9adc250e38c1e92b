/*
 * Screen where the user picks between an external Singpass flow and manual data entry. The
 * presenter gets this activity as both router and view in onStart and loses both in onStop, so it
 * can only drive the screen while it is visible. The Singpass button opens
 * SingpassExternalActivity and leaves this screen on the back stack. The manual button starts
 * AboutYouActivity and then hands LinkSuccessResult.SUCCESS to Navigator.finishWithResult.
 */
package com.telsalia.bigpay.ui.singpass.chooser

import android.content.Context
import android.content.Intent
import android.os.Bundle
import base.BaseActivity
import com.telsalia.bigpay.R
import com.telsalia.bigpay.ui.login.dataconfirmation.AboutYouActivity
import com.telsalia.bigpay.ui.singpass.external.SingpassExternalActivity
import di.ActivityComponent
import pv.ButtonBinder
import io.RegistrationNavigator
import javax.inject.Inject
import kotlinx.android.synthetic.main.activity_singpass_chooser.*
import navigation.LinkSuccessResult
import navigation.Navigator
import singpasschooser.SingpassChooserPresenter
import toolbar.ToolbarHelper

class SingpassChooserActivity : BaseActivity(), SingpassRouter, SingpassViewCallbacks {

	@Inject
	lateinit var presenter: SingpassChooserPresenter

	@Inject
	lateinit var registrationNavigator: RegistrationNavigator

	override fun getScreenName() = "SingpassChooser"

	override fun inject(component: ActivityComponent) { component.inject(this) }

	override fun onCreate(savedInstanceState: Bundle?) {
		super.onCreate(savedInstanceState)
		setContentView(R.layout.activity_singpass_chooser)
		ToolbarHelper.setup(this, showBackButton = true)

		setupButtons()
	}

	override fun onStart() {
		super.onStart()
		// Attached here and detached in onStop, so each start/stop pair leaves the presenter with
		// no stale reference to this activity.
		presenter.attachRouter(this)
		presenter.attachView(this)
	}

	override fun onStop() {
		super.onStop()
		presenter.detachRouter(this)
		presenter.detachView(this)
	}

	private fun setupButtons() {
		ButtonBinder.bind(btnSingpass) { openSingpassExternal() }

		ButtonBinder.bind(btnManual) {
			// The next screen is started before finishWithResult runs, so the hand-off to
			// AboutYouActivity is queued first.
			AboutYouActivity.start(this)
			Navigator.finishWithResult(this, false, LinkSuccessResult.SUCCESS)
		}
	}

	private fun openSingpassExternal() {
		SingpassExternalActivity.start(this)
	}

	companion object {
		fun start(context: Context) {
			val intent = Intent(context, SingpassChooserActivity::class.java)
			context.startActivity(intent)
		}

		/**
		 * With FLAG_ACTIVITY_CLEAR_TOP, an instance already in the task is brought to the front
		 * and the activities above it are removed. SingpassInfoActivity uses this to return here
		 * after its error dialog.
		 */
		fun startClearTop(context: Context) {
			val intent = Intent(context, SingpassChooserActivity::class.java)
			intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP)
			context.startActivity(intent)
		}
	}
}
