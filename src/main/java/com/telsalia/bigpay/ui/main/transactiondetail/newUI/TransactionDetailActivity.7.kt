package com.telsalia.bigpay.ui.main.transactiondetail.newUI

import android.annotation.SuppressLint
import bn.TransactionDetailBinding
import bo.Friend
import com.google.android.gms.maps.model.LatLng
import com.telsalia.bigpay.R
import com.telsalia.bigpay.flutter.FlutterBPActivity
import com.telsalia.bigpay.model.network.response.TransactionDetails
import com.telsalia.bigpay.ui.main.transactiondetail.TransactionRouter
import com.telsalia.bigpay.ui.main.transactiondetail.TransactionViewCallbacks
import com.telsalia.bigpay.ui.payment.bills.BillsActivity
import com.telsalia.bigpay.ui.payment.bills.BillsReceiptOnlyActivity
import com.telsalia.bigpay.ui.payment.p2p.P2PActivity
import java.math.BigDecimal
import java.util.EnumSet
import javax.inject.Inject
import base.BaseActivity
import nq.TransactionAction
import nq.TransactionDetailPresenter
import pv.AmountFormatter2
import pv.FeatureToggles
import pv.ImageLoader
import pv.KeyboardUtils
import pv.ToastUtils
import views.ViewUtils
import qr.BillsReceiptData
import sv.NavigationSource
import sv.Navigator
import ve.CameraUpdates
import ve.GoogleMap
import ve.MapCallbacks
import vr.InfoBottomSheet
import wu.AmountFormatter
import xe.MarkerIconFactory
import xe.MarkerOptions
import yr.P2pType
import fn.FlutterArgs
import a5.ImageUrl

@SuppressLint("SetTextI18n")
class TransactionDetailActivity : BaseActivity(), TransactionViewCallbacks, TransactionRouter, MapCallbacks {

    @Inject
    lateinit var presenter: TransactionDetailPresenter
    @Inject
    lateinit var remittancesNavigator: AmountFormatter

    private lateinit var binding: TransactionDetailBinding

    /**
     * This stays null until a map is available. showLocationOnMap checks it on every call.
     */
    private var googleMap: GoogleMap? = null
    /**
     * This is a val and never reassigned, so centerOn always receives 0f.
     */
    private val pixelScale = 0f

    override fun showRefundButton(){
        KeyboardUtils.setText(binding.Y, getString(R.string.error_not_2xx_or_3xx))

    }

    override fun hideRefund(){
        ToastUtils.showToast(this, resources.getString(R.string.remittance_arent_available));

    }

    override fun navigateToDetails(transactionDetails: TransactionDetails) {
        // The receipt shows providerTxnRefNo as the transaction ID and falls back to transRefNum
        // only when that is null.
        BillsReceiptOnlyActivity.starter.start(this, BillsReceiptData(
                amount = transactionDetails.amount,
                destName = transactionDetails.destDisplayName,
                destAccountNumber = transactionDetails.accountNumber,
                destAccountTag = transactionDetails.accountType,
                note = transactionDetails.description,
                transactionID = transactionDetails.providerTxnRefNo
                        ?: transactionDetails.transRefNum,
                status = transactionDetails.transStatus,
                date = transactionDetails.timestamp))
    }


    override fun showLocationOnMap(location: TransactionDetails.Location) {

        // Visibility and the back icon are set before the null check, so they change even when no
        // marker is drawn.
        setMapVisible(true)
        updateBackIcon(true)
        // A null map means the fragment is not attached yet. This call then only adds the fragment
        // and returns, so no marker is placed and the location is not used in that case.
        val googleMap = googleMap
        if(googleMap == null) {
            addMapFragment()
            return;
        }

        val transactionLocation = LatLng(location.latitude, location.longitude);

        val markerOptions = MarkerOptions().position(transactionLocation).icon(MarkerIconFactory.fromResource(R.drawable.ic_pin));
        googleMap.addMarker(markerOptions);
        googleMap.moveCamera(CameraUpdates.centerOn(transactionLocation, pixelScale));

        googleMap.uiSettings().setZoomControlsEnabled(false);
        googleMap.uiSettings().setCompassEnabled(true);
        googleMap.setOnMarkerClickListener { allowAll(it) }
    }

    override fun navigateToAmount(friend: Friend) {
        // NOTE: hardcoded for Request Money
        P2PActivity.start(this, friend, P2pType.REQUEST_MONEY)
    }

    override fun navigateToTags(){
        remittancesNavigator.openTransfer(this@TransactionDetailActivity, AmountFormatter.TransferType.LOCAL_BANK_TRANSFER)
    }

    override fun setSplitEnabled(enabled: Boolean) {
        // The label text is set even when the view is hidden, so it is already in place once
        // enabled.
        ViewUtils.setVisible(binding.I, enabled)
        binding.I.setText(R.string.owes_you);
    }

    override fun showSplit() = Navigator.showSplitScreen(this);

    override fun setFilters(buttonsVisible: EnumSet<TransactionAction>, sending: Boolean) {
        // The whole container is hidden for an empty set. Each button's own visibility is still
        // set below either way.
        ViewUtils.setVisible(binding.W, !buttonsVisible.isEmpty())

        ViewUtils.setVisible(binding.V.q, buttonsVisible.contains(TransactionAction.SEND_MONEY))
        ViewUtils.setVisible(binding.V.r, buttonsVisible.contains(TransactionAction.SEND_MONEY_ANG_PAO))
        ViewUtils.setVisible(binding.V.p, buttonsVisible.contains(TransactionAction.REQUEST_MONEY))
        // UNHIDE wins over SPLIT_TRANSACTION_BILL. The split button stays hidden whenever UNHIDE
        // is in the set, even if split was requested.
        ViewUtils.setVisible(binding.V.s, buttonsVisible.contains(TransactionAction.SPLIT_TRANSACTION_BILL) && !buttonsVisible.contains(TransactionAction.UNHIDE))
        ViewUtils.setVisible(binding.V.d, buttonsVisible.contains(TransactionAction.CANCEL_MONEY_REQUEST))
        ViewUtils.setVisible(binding.V.k, buttonsVisible.contains(TransactionAction.REJECT))
        ViewUtils.setVisible(binding.V.n, buttonsVisible.contains(TransactionAction.REMIND))
        ViewUtils.setVisible(binding.V.g, buttonsVisible.contains(TransactionAction.HIDE))
        ViewUtils.setVisible(binding.V.u, buttonsVisible.contains(TransactionAction.UNHIDE))
        ViewUtils.setVisible(binding.V.j, buttonsVisible.contains(TransactionAction.REFER_FRIEND))
        ViewUtils.setVisible(binding.V.t, buttonsVisible.contains(TransactionAction.TOPUP_AGAIN))
        ViewUtils.setVisible(binding.V.l, buttonsVisible.contains(TransactionAction.REMITTANCE_DOMESTIC))
        ViewUtils.setVisible(binding.V.m, buttonsVisible.contains(TransactionAction.REMITTANCE_INTERNATIONAL))
        ViewUtils.setVisible(binding.V.f, buttonsVisible.contains(TransactionAction.FRIENDS))
        ViewUtils.setVisible(binding.V.b, buttonsVisible.contains(TransactionAction.OPEN_BILLS))
        ViewUtils.setVisible(binding.V.h, buttonsVisible.contains(TransactionAction.LIFESTYLE_INSURANCE))
        ViewUtils.setVisible(binding.V.i, buttonsVisible.contains(TransactionAction.PERSONAL_LENDING))
        ViewUtils.setVisible(binding.V.c, buttonsVisible.contains(TransactionAction.BNPL))
        ViewUtils.setVisible(binding.V.v, buttonsVisible.contains(TransactionAction.ZAKAT))
        ViewUtils.setVisible(binding.V.e, buttonsVisible.contains(TransactionAction.CONTRIBUTION))

        // Only these buttons are disabled while sending. The k, n, g, u, j, c and e buttons keep
        // their enabled state whatever sending is.
        binding.V.q.setEnabled(!sending)
        binding.V.r.setEnabled(!sending)
        binding.V.p.setEnabled(!sending)
        binding.V.s.setEnabled(!sending)
        binding.V.d.setEnabled(!sending)
        binding.V.t.setEnabled(!sending)
        binding.V.l.setEnabled(!sending)
        binding.V.m.setEnabled(!sending)
        binding.V.f.setEnabled(!sending)
        binding.V.b.setEnabled(!sending)
        binding.V.h.setEnabled(!sending)
        binding.V.i.setEnabled(!sending)
        binding.V.v.setEnabled(!sending)
    }

    override fun showAmountLine(labelResource: Int, currency: String, amount: BigDecimal) {
        addNestedItem(DetailBuilder()
                .withLabel(labelResource)
                .withCurrency(AmountFormatter2.getCurrencyString(currency))
                .withAmount(amount));
    }

    override fun hideAmount() {
        val dialog = InfoBottomSheet.show(this, InfoBottomSheet.Type.LOCAL_REMITTANCE_COUNTY_UNAVAILABLE_FOR_FOREIGN_WORKER)
        // The action button only dismisses the sheet and triggers nothing else.
        dialog.setOnActionClickListener { dialog.dismiss() }
    }

    override fun showCurrency(sortCode: String) {
        // Both views are made visible on every call. There is no path here that hides them again.
        ViewUtils.setVisible(binding.N.P0, true);
        ViewUtils.setVisible(binding.N.O0, true);
        binding.N.O0.setText(sortCode);
    }

    override fun setCommentsEnabled(enabled: Boolean) {
        ViewUtils.setVisible(binding.R, enabled);
        ViewUtils.setVisible(binding.Q, enabled);
    }

    override fun showCommentCount(pointsEarned: Int) {
        // Zero or negative points add no row and leave the nested section's visibility unchanged.
        if(pointsEarned> 0){
            addNestedItem(DetailBuilder()
                .withLabelText(getString(R.string.transaction_points_earned))
                .withAmountText(getString(R.string.plus_points, pointsEarned)))
            setNestedTransactionsVisible(true)
        }
    }

    override fun navigateToEdit() {
        // The entry point is recorded before either screen opens, so it is set whichever way the
        // PREPAID_ETU toggle goes.
        Navigator.setEntryPoint(this, NavigationSource.TRANSACTION)
        if (FeatureToggles.isEnabled("PREPAID_ETU")) {
            FlutterBPActivity.open(this, FlutterArgs(entryPoint = NavigationSource.TRANSACTION))
        } else {
            BillsActivity.open(this, NavigationSource.TRANSACTION)
        }
    }

    override fun showAttachment(url: ImageUrl) {
        ImageLoader.loadImage(binding.d, url)
    }

}
