package com.telsalia.bigpay.ui.main.transactiondetail.newUI

import android.annotation.SuppressLint
import base.BaseActivity
import com.telsalia.bigpay.model.network.response.TransactionDetails
import com.telsalia.bigpay.ui.main.transactiondetail.TransactionRouter
import com.telsalia.bigpay.ui.main.transactiondetail.TransactionViewCallbacks
import analytics.AppNavigator
import analytics.ButtonLabel
import databinding.TransactionDetailBinding
import pv.setTrackedClickListener
import formatting.AmountFormatter
import maps.MapCallbacks
import media.PictureProvider
import presentation.TransactionDetailPresenter

/**
 * Lint's warning about literal or concatenated text passed to setText is silenced for the whole
 * class, so text built this way anywhere here gets no warning.
 */
@SuppressLint("SetTextI18n")
class TransactionDetailActivity : BaseActivity(),
        TransactionViewCallbacks,
        TransactionRouter,
        MapCallbacks {

    lateinit var presenter: TransactionDetailPresenter

    lateinit var amountFormatter: AmountFormatter

    lateinit var appNavigator: AppNavigator

    /**
     * Read inside bindClickListeners, so it must be assigned before that runs; reading an
     * unassigned lateinit throws UninitializedPropertyAccessException.
     */
    private lateinit var binding: TransactionDetailBinding

    private lateinit var pictureProvider: PictureProvider

    private val cornerRadius: Float

    /**
     * Each lambda calls requirePresenter() when its view is clicked, not while binding, so the
     * presenter is fetched on every click.
     */
    private fun bindClickListeners() {
        with(binding) {
            // add note
            tvAddNote.setTrackedClickListener(ButtonLabel.ADD_NOTE) { requirePresenter().onAddNoteClicked() }
            // The pen icon shares the ADD_NOTE label and handler with the text, so taps on either
            // are tracked as one action; change both together.
            addNotePen.setTrackedClickListener(ButtonLabel.ADD_NOTE) { requirePresenter().onAddNoteClicked() }

            // tag
            personalTag.setTrackedClickListener(
                ButtonLabel.PERSONAL) { requirePresenter().onTagSelected(TransactionDetails.Tag.PERSONAL) }
            // Both tags go to one handler and differ only by the Tag value passed.
            businessTag.setTrackedClickListener(
                ButtonLabel.BUSINESS) { requirePresenter().onTagSelected(TransactionDetails.Tag.BUSINESS) }

            // customer service // something wrong
            customerService.setTrackedClickListener(ButtonLabel.SOMETHING_WRONG) { requirePresenter().onSomethingWrongClicked() }

            // receipt
            receiptLabel.setTrackedClickListener(ButtonLabel.RECEIPT) { requirePresenter().onReceiptClicked() }
            // As with the note, the label and the image both report RECEIPT and call the same
            // handler.
            receiptImage.setTrackedClickListener(ButtonLabel.RECEIPT) { requirePresenter().onReceiptClicked() }

            // transaction actions
            with(binding.transactionAction) {
                sendActionButton.setTrackedClickListener(ButtonLabel.SEND) { requirePresenter().onSendClicked() }
                sendAngPaoActionButton.setTrackedClickListener(
                    ButtonLabel.ANG_PAO) { requirePresenter().onAngPaoClicked() }
                requestActionButton.setTrackedClickListener(
                    ButtonLabel.REQUEST) { requirePresenter().onRequestClicked() }
                splitBillActionButton.setTrackedClickListener(
                    ButtonLabel.SPLIT_BILL) { requirePresenter().onSplitBillClicked() }
                cancelRequestActionButton.setTrackedClickListener(
                    ButtonLabel.CANCEL) { requirePresenter().onCancelRequestClicked() }
                rejectActionButton.setTrackedClickListener(
                    ButtonLabel.REJECT) { requirePresenter().onRejectClicked() }
                remindActionButton.setTrackedClickListener(
                    ButtonLabel.REMIND) { requirePresenter().onRemindClicked() }
                hideActionButton.setTrackedClickListener(
                    ButtonLabel.HIDE) { requirePresenter().onHideClicked() }
                unhideActionButton.setTrackedClickListener(
                    ButtonLabel.UNHIDE) { requirePresenter().onUnhideClicked() }
                referFriendActionButton.setTrackedClickListener(
                    ButtonLabel.REFERRAL) { requirePresenter().onReferFriendClicked() }
                topupAgainActionButton.setTrackedClickListener(ButtonLabel.TOP_UP) { requirePresenter().onTopUpAgainClicked() }
                remDomesticActionButton.setTrackedClickListener(ButtonLabel.LOCAL_BANK_TRANSFER) { requirePresenter().onLocalBankTransferClicked() }
                remInternationalActionButton.setTrackedClickListener(
                    ButtonLabel.INTERNATIONAL_BANK_TRANSFER) { requirePresenter().onInternationalBankTransferClicked() }

                splitBillSummaryLabel.setTrackedClickListener(
                    ButtonLabel.SPLIT_BILL_SUMMARY) { requirePresenter().onSplitBillSummaryClicked() }
                // The summary label and image are paired the same way under SPLIT_BILL_SUMMARY.
                splitBillSummaryImage.setTrackedClickListener(
                    ButtonLabel.SPLIT_BILL_SUMMARY) { requirePresenter().onSplitBillSummaryClicked() }

                friendsActionButton.setTrackedClickListener(
                    ButtonLabel.FRIENDS) { requirePresenter().onFriendsClicked() }
                billsActionButton.setTrackedClickListener(
                    ButtonLabel.BILLS) { requirePresenter().onBillsClicked() }
                lifestyleInsuranceActionButton.setTrackedClickListener(
                    ButtonLabel.LIFESTYLE_INSURANCE) { requirePresenter().onLifestyleInsuranceClicked() }
                loansActionButton.setTrackedClickListener(
                    ButtonLabel.LOANS) { requirePresenter().onLoansClicked() }
                bnplActionButton.setTrackedClickListener(
                    ButtonLabel.BNPL) { requirePresenter().onBnplClicked() }
                zakatActionButton.setTrackedClickListener(
                    ButtonLabel.ZAKAT) { requirePresenter().onZakatClicked() }
                // Tracking records this button as CONTRIBUTION while the handler is
                // onDonationClicked, so reports use the label, not the button name.
                donationActionButton.setTrackedClickListener(
                    ButtonLabel.CONTRIBUTION) { requirePresenter().onDonationClicked() }
            }
        }
    }

}
