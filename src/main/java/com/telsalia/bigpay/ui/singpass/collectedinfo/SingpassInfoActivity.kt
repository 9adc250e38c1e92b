/*
 * Shows the user information collected for one request and forwards the request id and code from
 * the launch intent to the presenter. After the presenter is attached in onStart, it drives the
 * screen through the callbacks. showProperties rebuilds the list of name/value rows, showResult
 * finishes with a link result, and openEditableProperties opens the editing screen.
 * showErrorDialog opens a dialog screen for a result. Whatever comes back from that dialog returns
 * the user to the chooser and closes this screen.
 */
package com.telsalia.bigpay.ui.singpass.collectedinfo

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.util.AttributeSet
import android.view.LayoutInflater
import android.widget.LinearLayout
import base.BaseActivity
import com.telsalia.bigpay.R
import com.telsalia.bigpay.ui.generic.GenericInformActivity
import com.telsalia.bigpay.ui.login.dataconfirmation.GenericAboutYouActivity
import com.telsalia.bigpay.ui.singpass.chooser.SingpassChooserActivity
import di.ActivityComponent
import dialogs.BackPressHandler
import pv.ButtonBinder
import inform.GenericInformModel
import javax.inject.Inject
import kotlinx.android.synthetic.main.activity_singpass_collected_info.*
import kotlinx.android.synthetic.main.view_singpass_info.view.*
import analytics.ButtonLabel
import navigation.LinkSuccessResult
import navigation.Navigator
import profile.DisplayProperty
import com.telsalia.bigpay.model.interactor.singpass.EditableUserInfoProperty as EditableProperty
import singpassinfo.SingpassInfoPresenter
import toolbar.ToolbarHelper

class SingpassInfoActivity : BaseActivity(), SingpassInfoRouter, SingpassInfoViewCallbacks {

	@Inject
	lateinit var presenter: SingpassInfoPresenter
	/**
	 * The !! throws NullPointerException if the extra is absent; start() always supplies both
	 * extras. Both values are first read in onCreate.
	 */
	private val requestId by lazy { intent.getStringExtra(EXTRA_REQUEST_ID)!! }
	private val code by lazy { intent.getStringExtra(EXTRA_CODE)!! }

	override fun getScreenName() = "SingpassCollectedInfo"

	override fun inject(component: ActivityComponent) {
		component.inject(this)
	}

	override fun onCreate(savedInstanceState: Bundle?) {
		super.onCreate(savedInstanceState)
		setContentView(R.layout.activity_singpass_collected_info)
		ToolbarHelper.setup(this, showBackButton = true)
		setupNextButton()

		// The presenter receives these values in onCreate, before onStart attaches it as router
		// and view.
		presenter.setRequestId(requestId)
		presenter.setCode(code)
	}

	override fun onStart() {
		super.onStart()
		presenter.attachRouter(this)
		presenter.attachView(this)
	}

	override fun onStop() {
		super.onStop()
		presenter.detachRouter(this)
		presenter.detachView(this)
	}

	/**
	 * Back presses are not handled by the default behaviour but passed to BackPressHandler.
	 */
	override fun onBackPressed() = BackPressHandler.handle(this)

	private fun setupNextButton() {
		ButtonBinder.bind(btnNext, ButtonLabel.NEXT) {
			presenter.onNextClicked()
		}
	}

	override fun openEditableProperties(editableProperties: List<EditableProperty>) {
		GenericAboutYouActivity.launch(this, editableProperties)
	}

	override fun showResult(status: LinkSuccessResult) {
		// This screen passes true as the second argument, while the chooser's manual path passes
		// false.
		Navigator.finishWithResult(this, true, status)
	}

	override fun showErrorDialog() {
		val title = getString(R.string.singpass_error_dialog_title)
		val message = getString(R.string.singpass_error_dialog_message)
		val inform = GenericInformModel(
			imageRes = R.drawable.ic_warning_gradient,
			title = title,
			message = message,
			positiveButtonText = getString(R.string.try_again),
			titleTextSize = resources.getDimension(R.dimen.text_size_20),
			messageTextSize = resources.getDimension(R.dimen.text_size_16)
		)
		// The request code links this launch to the branch in onActivityResult.
		GenericInformActivity.launchForResult(this, GEN_INFORM_ERROR, inform)
	}

	override fun showProperties(properties: List<DisplayProperty>) {
		// Clearing first means a repeated call replaces the rows instead of appending to them. An
		// empty list leaves the container empty.
		collectedInfoContainer.removeAllViews()
		properties.forEach { property ->
			val view = SingpassInfoPropertyView(this)
			view.bind(property.name, property.value)
			collectedInfoContainer.addView(view)
		}
	}

	override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
		when (requestCode) {
			// resultCode and data are ignored, so any outcome of the error dialog, including
			// leaving it without pressing try again, leads back to the chooser.
			GEN_INFORM_ERROR -> {
				SingpassChooserActivity.startClearTop(this)
				finish()
			}
			else -> super.onActivityResult(requestCode, resultCode, data)
		}
	}

	/**
	 * One row of the collected-info list. The layout is inflated with attachToRoot set to true, so
	 * its children sit directly inside this LinearLayout, where the synthetic name and value views
	 * are looked up.
	 */
	class SingpassInfoPropertyView @JvmOverloads constructor(
		context: Context,
		attrs: AttributeSet? = null,
		defStyleAttr: Int = 0
	) : LinearLayout(context, attrs, defStyleAttr) {

		init {
			LayoutInflater.from(context).inflate(R.layout.view_singpass_info, this, true)
		}

		fun bind(propertyName: String, propertyValue: String) {
			name.text = propertyName
			value.text = propertyValue
		}

	}

	companion object {
		private const val EXTRA_REQUEST_ID = "request_id"
		private const val EXTRA_CODE = "code"
		/**
		 * Request code for the error dialog, checked in onActivityResult.
		 */
		private const val GEN_INFORM_ERROR = 0

		fun start(context: Context, requestId: String, code: String) {
			val intent = Intent(context, SingpassInfoActivity::class.java)
				.putExtra(EXTRA_REQUEST_ID, requestId)
				.putExtra(EXTRA_CODE, code)

			context.startActivity(intent)
		}
	}
}
