/*
 * Shows the user's saved remittance recipients in a list and passes each action to an injected
 * presenter, which calls back through the view and router interfaces this activity implements. The
 * Launcher puts the transfer mode, the country and, for international transfers, the transfer data
 * into the intent, and lazy properties read them back. openRecipientDetails, openNewRecipientFlow
 * and openRecipientForTransfer choose the next screen by testing local mode, cash pickup
 * eligibility, the Flutter checks and international mode, in that order. The presenter is attached
 * in onStart and onActivityResult and detached in onStop, and edit results come back under request
 * codes 439 and 440 to update both the adapter and the presenter.
 */
package com.telsalia.bigpay.ui.payment.remittances.favorite

import android.content.Context
import android.content.Intent
import android.os.Bundle
import analytics.AnalyticsScreen2 as AnalyticsScreen
import analytics.ButtonLabel
import base.BaseActivity
import com.google.gson.Gson
import com.telsalia.bigpay.R
import com.telsalia.bigpay.flutter.FlutterBPActivity
import com.telsalia.bigpay.ui.payment.remittances.cashpickup.CashPickupDetailsActivity
import com.telsalia.bigpay.ui.payment.remittances.fulllistofsavedrecipients.FullListOfRecipientAlertActivity
import com.telsalia.bigpay.ui.payment.remittances.recipientbankdetails.RecipientBankDetailsActivity
import com.telsalia.bigpay.ui.payment.remittances.recipientdetails.RecipientDetailsActivity
import com.telsalia.bigpay.widgets.AnalyticsClickListener
import countries.CountryResolver
import di.ActivityComponent
import vr.ConfirmDialogHelper
import vr.MainDestinations
import flutterroutes.EditRecipientFlutterRoute
import flutterroutes.RecipientFlutterRoute
import javax.inject.Inject
import kotlinx.android.synthetic.main.activity_favorite_recipients.*
import navigation.Navigator
import presenters.FavoriteRecipientsPresenter
import sn.InternationalTransferData
import sn.LocalCountry
import sn.Recipient
import toolbar.ToolbarHelper
import remittances.TransferMode
import `in`.FeatureFlags
import pv.setTrackedClickListener
import views.ViewUtils

class FavoriteRecipientsActivity : BaseActivity(), FavoriteRecipientsViewCallbacks, FavoriteRecipientsRouter {

    /**
     * Both starters store the mode as the enum name so transferMode can rebuild it with valueOf;
     * only startInternational adds transfer data, so after startLocal internationalTransferData is
     * null.
     */
    companion object Launcher {

        fun startInternational(context: Context, internationalTransferData: InternationalTransferData) {
            context.startActivity(
                Intent(context, FavoriteRecipientsActivity::class.java)
                    .putExtra("remittances_bank_transfer_mode", TransferMode.INTERNATIONAL.name)
                    .putExtra("remittance_country_key", internationalTransferData.country)
                    .putExtra("remittance_international_transfer_data _key", internationalTransferData)
            )
        }

        fun startLocal(context: Context, localCountry: LocalCountry) {
            context.startActivity(
                Intent(context, FavoriteRecipientsActivity::class.java)
                    .putExtra("remittances_bank_transfer_mode", TransferMode.LOCAL.name)
                    .putExtra("remittance_country_key", localCountry)
            )
        }
    }

    @Inject
    lateinit var presenter: FavoriteRecipientsPresenter

    @Inject
    lateinit var gson: Gson

    /**
     * Throws if the mode extra is missing, because getStringExtra then returns null and the !!
     * fails; both Launcher functions set it.
     */
    private val transferMode by lazy { TransferMode.valueOf(intent.getStringExtra("remittances_bank_transfer_mode")!!) }

    private val localCountry by lazy { intent.getSerializableExtra("remittance_country_key") as LocalCountry }

    /**
     * Nullable cast: null after startLocal, which makes isCashPickupEligible false and every
     * Flutter country comparison fail.
     */
    private val internationalTransferData by lazy { intent.getSerializableExtra("remittance_international_transfer_data _key") as InternationalTransferData? }

    /**
     * Built when the activity object is constructed; the listener reads presenter only when a row
     * callback fires, not at construction.
     */
    private val adapter = FavoriteRecipientsAdapter(
            object : FavoriteRecipientClickListener {
                override fun onEdit(recipient: Recipient) {
                    presenter.onEditRecipientClicked(recipient)
                }

                override fun onRemove(recipient: Recipient) {
                    presenter.onRemoveRecipientClicked(recipient)
                }

                override fun onSelect(recipient: Recipient) {
                    presenter.onRecipientClicked(recipient)
                }
            }
    )

    /**
     * Id of the recipient under edit, set in editRecipient so the 440 result can find the adapter
     * entry to change; cleared only once that result is applied.
     */
    private var pendingRecipientId: Int? = null

    /**
     * True only when transfer data exists and its country is marked for cash pickup.
     */
    private val isCashPickupEligible: Boolean
        get() = internationalTransferData?.country?.isCashPickup ?: false

    /**
     * Because && binds tighter than ||, this is true when the country is marked for Flutter
     * remittance, when the country code matches an SG, TH or IN flag that is on, or whenever the
     * ALL flag is on. Example: code TH, isFlutterRemittance false, FLUTTER_REMITTANCES_TH on gives
     * true.
     */
    private val isFlutterRemittanceEnabled: Boolean
        get() = isEligibleForRemittance ||
                FeatureFlags.isEnabled("FLUTTER_REMITTANCES_SG") &&
                internationalTransferData?.country?.code == "SG" ||
                FeatureFlags.isEnabled("FLUTTER_REMITTANCES_TH") &&
                internationalTransferData?.country?.code == "TH" ||
                FeatureFlags.isEnabled("FLUTTER_REMITTANCES_IN") &&
                internationalTransferData?.country?.code == "IN" ||
                FeatureFlags.isEnabled("FLUTTER_REMITTANCES_ALL")

    private val isEligibleForRemittance: Boolean
        get() = internationalTransferData?.country?.isFlutterRemittance ?: false

    override fun showRecipients(recipients: List<Recipient>) {
        adapter.setRecipients(recipients)
    }

    override fun injectComponent(component: ActivityComponent) {
        component.inject(this)
    }

    override fun openFullRecipientList() {
        FullListOfRecipientAlertActivity.start(this)
    }

    override fun showHelp() = Navigator.showHelp(this)

    override fun openRecipientDetails(recipient: Recipient, index: Int, count: Int, canUpdateRecipient: Boolean) {
        // Branch order matters: a cash pickup country opens the cash pickup screen even when
        // Flutter is enabled, and the native international screen is used only when both of those
        // checks fail.
        when {
            transferMode == TransferMode.LOCAL ->
                RecipientDetailsActivity.startLocalWithRecipient(this, localCountry, recipient, false)

            isCashPickupEligible ->
                CashPickupDetailsActivity.startWithRecipient(this, internationalTransferData!!, recipient)

            isFlutterRemittanceEnabled ->
                FlutterBPActivity.startWithScreens(
                        this,
                        RecipientFlutterRoute(internationalTransferData!!, recipient, index, count, canUpdateRecipient)
                )

            transferMode == TransferMode.INTERNATIONAL ->
                RecipientDetailsActivity.startInternationalWithRecipient(this, recipient, internationalTransferData, false)
        }
    }

    /**
     * Uses the same branch order as openRecipientDetails but with no recipient, and finishes
     * afterwards, so going back skips this list.
     */
    override fun openNewRecipientFlow(index: Int, count: Int, canUpdateRecipient: Boolean) {
        when {
            transferMode == TransferMode.LOCAL -> RecipientDetailsActivity.startLocal(this, localCountry)
            isCashPickupEligible ->
                CashPickupDetailsActivity.startWithOptions(this, internationalTransferData!!)

            isFlutterRemittanceEnabled ->
                FlutterBPActivity.startWithScreens(
                        this,
                        RecipientFlutterRoute(internationalTransferData!!, null, index, count, canUpdateRecipient)
                )
            transferMode == TransferMode.INTERNATIONAL -> {
                // Chooses the bank-details form or the plain details form from the resolved
                // country's usesBankDetails.
                val country = CountryResolver.fromCode(internationalTransferData?.country?.code ?: "")

                if (country.usesBankDetails) {
                    RecipientBankDetailsActivity.startInternational(this, internationalTransferData)
                } else {
                    RecipientDetailsActivity.startInternational(this, internationalTransferData)
                }
            }
        }
        finish()
    }

    override fun showLoading() = Navigator.showLoading(this)

    override fun showError() = Navigator.showError(this)

    override fun clearRecipients() = adapter.clearRecipients()

    /**
     * Confirming closes the activity; cancelling leaves it open.
     */
    override fun showWrongCurrencyAlert() {
        MainDestinations.newInstance(this, MainDestinations.MainDestination.WRONG_CURRENCY_ALERT)
                .setListener(object : ConfirmDialogHelper.ConfirmDialogListener {
                    override fun onConfirm() {
                        finish()
                    }

                    override fun onCancel() {}
                })
    }

    /**
     * Unlike openNewRecipientFlow this keeps the activity open. The native screens receive index >
     * 0 as a flag, so index 0 gives false and index 2 gives true, while the Flutter route gets the
     * raw index and count.
     */
    override fun openRecipientForTransfer(index: Int, count: Int, canUpdateRecipient: Boolean) {
        when {
            transferMode == TransferMode.LOCAL -> RecipientDetailsActivity.startLocal(
                    this,
                    localCountry,
                    index > 0,
                    count
            )

            isCashPickupEligible ->
                CashPickupDetailsActivity.startWithOptions(this, internationalTransferData!!, index > 0, count)

            isFlutterRemittanceEnabled ->
                FlutterBPActivity.startWithScreens(
                        this,
                        RecipientFlutterRoute(internationalTransferData!!, null, index, count, canUpdateRecipient)
                )

            transferMode == TransferMode.INTERNATIONAL -> {
                val country = CountryResolver.fromCode(internationalTransferData?.country?.code ?: "")
                if (country.usesBankDetails) {
                    RecipientBankDetailsActivity.startInternational(this, internationalTransferData, index > 0, count)
                } else {
                    RecipientDetailsActivity.startInternational(this, internationalTransferData, index > 0, count)
                }
            }
        }
    }

    override fun getScreenName() = "Remittances Favorite Recipients"

    /**
     * Makes the estimated-time icon visible, fills the header text from a string resource, and
     * sends header taps to the presenter.
     */
    override fun setupHeader() {
        ViewUtils.setVisible(tvEstimatedTimeIcon, true)

        favoritesHeader.text = getString(R.string.my_favorites_visa_three, 10)

        favoritesRoot.setTrackedClickListener(action = { presenter.onHeaderClicked() })
    }

    override fun removeRecipientAt(position: Int) = adapter.removeAt(position)

    /**
     * Checks cash pickup first and requires non-local mode for Flutter; every other case goes to
     * the native edit form with request code 439. The Flutter edit uses request code 440, and both
     * codes are matched in onActivityResult.
     */
    override fun editRecipient(recipient: Recipient) {
        pendingRecipientId = recipient.id
        when {
            isCashPickupEligible -> CashPickupDetailsActivity
                    .startForEditResult(this, internationalTransferData!!, recipient)
            transferMode != TransferMode.LOCAL && isFlutterRemittanceEnabled -> FlutterBPActivity.startForResultWithScreen(
                    this,
                    EditRecipientFlutterRoute(internationalTransferData!!, recipient),
                    440
            )
            else -> RecipientDetailsActivity.startEditForResult(
                    this,
                    439,
                    localCountry,
                    recipient,
                    internationalTransferData
            )
        }
    }

    /**
     * Hides the separator together with the section.
     */
    override fun hideNewTransferSection() {
        ViewUtils.setVisible(newTransferSection, false)
        ViewUtils.setVisible(separator, false)
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)

        // Attached here as well, so the presenter has this view and router when onRecipientUpdated
        // runs below.
        presenter.attachView(this)
        presenter.attachRouter(this)

        when (requestCode) {
            // Native edit: the changed recipient comes back serialized in the intent, and both the
            // adapter row and the presenter get it.
            439 -> {
                if (resultCode == RESULT_OK && data != null) {
                    val changedRecipient = data.getSerializableExtra("remittances_changed_recipient_key") as Recipient
                    adapter.updateRecipient(changedRecipient)
                    presenter.onRecipientUpdated(changedRecipient)
                }
            }
            // Flutter edit: the payload is a JSON string that Gson decodes into
            // EditedRecipientData, which is then merged into the entry for pendingRecipientId;
            // nothing happens if no edit is pending.
            440 -> {
                if (resultCode == RESULT_OK && data != null && pendingRecipientId != null) {
                    val resultData: FavoriteRecipientsAdapter.EditedRecipientData = gson.fromJson(
                            data.getStringExtra("dismissFlutterScreenPayload"),
                            FavoriteRecipientsAdapter.EditedRecipientData::class.java
                    )
                    adapter.applyEditedRecipient(pendingRecipientId!!, resultData)
                            .also {
                                presenter.onRecipientUpdated(it)
                                pendingRecipientId = null
                            }
                }
            }
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_favorite_recipients)
        ToolbarHelper.setupToolbar(this)

        favoritesRecycler.adapter = adapter
        // Reports scroll events on the list to analytics under the favorite recipients screen.
        favoritesRecycler.addOnScrollListener(AnalyticsClickListener(getAnalyticsTracker(), AnalyticsScreen.FAVORITE_RECIPIENTS))

        newTransferSection.setTrackedClickListener(ButtonLabel.NEW_TRANSFER) {
            presenter.onNewTransferClicked()
        }

        // setup gives the presenter the mode and country first, then loadRecipients is requested.
        presenter.setup(transferMode, localCountry)
        presenter.loadRecipients()
    }

    override fun onStart() {
        super.onStart()
        presenter.attachView(this)
        presenter.attachRouter(this)
    }

    override fun onStop() {
        // Pairs with onStart, so the view and router stay detached while the activity is stopped.
        presenter.detachView(this)
        presenter.detachRouter(this)
        super.onStop()
    }

    override fun showEmptyState() = Navigator.showEmptyState(this)

    /**
     * Confirming hands control back to presenter.onFullListAlertConfirmed; cancelling does
     * nothing.
     */
    override fun showFullListAlert(recipientCount: Int) {
        MainDestinations.newInstanceWithCount(this, MainDestinations.MainDestination.FULL_REMITTANCE_RECIPIENT_LIST_ALERT, recipientCount)
            .setListener(object : ConfirmDialogHelper.ConfirmDialogListener {
                override fun onConfirm() = presenter.onFullListAlertConfirmed()
                override fun onCancel() {}
            })
    }
}
