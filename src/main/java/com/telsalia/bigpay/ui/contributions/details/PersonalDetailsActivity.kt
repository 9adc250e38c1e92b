/*
 * Runs a two-step form, personal details then address details, in one FrameLayout by swapping in a
 * lazily built view for each step when the injected presenter asks. The country, recipient and
 * payment data arrive as Serializable intent extras. The payment data goes to the presenter in
 * onCreate and is passed on to the review screen later. The presenter holds this activity as view
 * callback and router from onStart to onStop. A chosen source of funds comes back through
 * onActivityResult to the presenter.
 */
package com.telsalia.bigpay.ui.contributions.details

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.widget.FrameLayout
import androidx.appcompat.widget.Toolbar
import com.telsalia.bigpay.R
import com.telsalia.bigpay.ui.payment.remittances.recipientconfirmation.ReviewRecipientDetailsActivity
import com.telsalia.bigpay.ui.payment.remittances.recipientdetails.DataChoosingActivity
import di.ActivityComponent
import javax.inject.Inject
import base.BaseActivity
import ln.ContributionRecipient
import profile.ProfileData
import qv.setupToolbar
import sn.ChooserItem
import sn.LocalCountry
import sn.PaymentData
import xo.AddressDetailsView
import xo.PersonalDetailsPresenter
import xo.PersonalDetailsView
import remittance.ChooserDataType as CashPickupInfo

class PersonalDetailsActivity : BaseActivity(), PersonalDetailsViewCallback, PersonalDetailsRouter {

    override fun injectComponent(component: ActivityComponent) {
        component.inject(this)
    }

    /**
     * These three keys must match the ones the lazy properties below read. If the activity is
     * started any other way, those casts to non-null types throw on first access.
     */
    companion object Launcher {
        fun start(context: Context, remittanceCountry: LocalCountry, recipient: ContributionRecipient,
                    paymentData: PaymentData) {
            val intent = Intent(context, PersonalDetailsActivity::class.java)
            intent.putExtra("remittanceCountry", remittanceCountry)
            intent.putExtra("contributionRecipient", recipient)
            intent.putExtra("paymentData", paymentData)
            context.startActivity(intent)
        }
    }

    /**
     * Read on first use, so a missing extra fails at that access and not when the activity is
     * created.
     */
    private val remittanceCountry by lazy({
        intent.getSerializableExtra("remittanceCountry") as LocalCountry
    })

    private val contributionRecipient by lazy({
        intent.getSerializableExtra("contributionRecipient") as ContributionRecipient
    })

    private val paymentData by lazy({
        intent.getSerializableExtra("paymentData") as PaymentData
    })

    /**
     * Each step view is built once, on first request, and the same instance is reused every time
     * its step is shown again.
     */
    private val personalDetailsView: PersonalDetailsView by lazy({ PersonalDetailsView(this) })
    private val addressDetailsView: AddressDetailsView by lazy({ AddressDetailsView(this) })

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        setContentView(R.layout.activity_personal_details)

        val toolbar = findViewById<Toolbar>(R.id.toolbar)
        setupToolbar(toolbar, displayHomeAsUp = true)

        // presenter is lateinit, so it must be injected before this line or the read throws.
        presenter.setPaymentData(paymentData)

    }

    @Inject
    lateinit var presenter: PersonalDetailsPresenter

    override fun navigateToReview() {
        ReviewRecipientDetailsActivity.start(this, remittanceCountry, paymentData)
    }

    /**
     * The presenter is attached here as well as in onStart, so it holds this activity as view and
     * router before it handles the chosen item.
     */
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {

        presenter.attachView(this)
        presenter.attachRouter(this)

        if(requestCode == 342 && resultCode == Activity.RESULT_OK) {
            // Only request code 342 with RESULT_OK is handled. A null intent or a missing extra
            // returns without calling the presenter or super.
            val item = data?.getSerializableExtra("chosen_data_key") as ChooserItem? ?: return

            presenter.onSourceOfFundsChosen(item)
        } else {
            super.onActivityResult(requestCode, resultCode, data)
        }

    }

    override fun closeScreen() {
        finish()
    }

    override fun getScreenName(): String {
        return "PersonalDetails"
    }

    override fun showAddressDetails(profileData: ProfileData, provinceName: String) {
        supportActionBar?.run {
            title = getString(R.string.address_details)
        }
        // removeAllViews comes first because the container holds one step at a time, and adding a
        // reused view that still has a parent would throw.
        findViewById<FrameLayout>(R.id.viewContainer).run {
            removeAllViews()
            addView(addressDetailsView)
        }

        addressDetailsView.bind(profileData, provinceName)
        addressDetailsView.setOnNextClickedListener { presenter.onAddressNextClicked() }
    }

    /**
     * Back never reaches super, so the activity closes only when the presenter calls closeScreen.
     */
    override fun onBackPressed() {
        presenter.onBackPressed()
    }

    override fun onSourceOfFundsSelected(sourceOfFunds: String) {
        personalDetailsView.setSourceOfFunds(sourceOfFunds)
    }

    override fun showPersonalDetails(profileData: ProfileData) {
        supportActionBar?.run {
            title = getString(R.string.personal_details)
        }
        findViewById<FrameLayout>(R.id.viewContainer).run {
            removeAllViews()
            addView(personalDetailsView)
        }


        personalDetailsView.bind(profileData)
        personalDetailsView.setOnSourceOfFundsClickedListener {
            DataChoosingActivity.start(this, CashPickupInfo.SOURCE_OF_FUNDS)
        }
        personalDetailsView.setOnNextClickedListener {
            presenter.onPersonalNextClicked()
        }
    }

    /**
     * Attach and detach are paired across onStart and onStop, so presenter calls reach this
     * activity only while it is started.
     */
    override fun onStart() {
        super.onStart()

        presenter.attachView(this)
        presenter.attachRouter(this)
    }

    override fun onStop() {
        presenter.detachView(this)
        presenter.detachRouter(this)
        super.onStop()
    }

}
