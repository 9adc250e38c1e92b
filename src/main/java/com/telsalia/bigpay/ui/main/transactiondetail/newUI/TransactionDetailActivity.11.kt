package com.telsalia.bigpay.ui.main.transactiondetail.newUI

import android.annotation.SuppressLint
import android.content.DialogInterface
import android.view.View
import androidx.appcompat.app.AlertDialog
import androidx.core.content.ContextCompat
import bn.TransactionDetailBinding
import com.bumptech.glide.Glide
import com.bumptech.glide.load.resource.bitmap.CircleCrop
import com.bumptech.glide.request.RequestOptions
import com.telsalia.bigpay.R
import com.telsalia.bigpay.model.network.response.MerchantCategoryGroup
import com.telsalia.bigpay.model.network.response.Transaction
import com.telsalia.bigpay.model.network.response.TransactionDetails
import com.telsalia.bigpay.ui.main.transactiondetail.TransactionRouter
import com.telsalia.bigpay.ui.main.transactiondetail.TransactionViewCallbacks
import views.ViewUtils
import base.BaseActivity
import pv.ImageLoader
import pv.KeyboardUtils
import pv.PhoneNumberFormatter
import pv.ResourceResolver
import sn.LocalCountry
import sv.Navigator
import ve.MapCallbacks
import wu.AmountFormatter

@SuppressLint("SetTextI18n")
class TransactionDetailActivity : BaseActivity(), TransactionViewCallbacks, TransactionRouter,
    MapCallbacks {

    /**
     * Holds the last value passed to setHighlighted.
     */
    private var flagged: Boolean = false
    private lateinit var binding: TransactionDetailBinding

    /**
     * Relabels the account number row with the Alipay ID label and hides the international bank
     * name row and its label.
     */
    override fun showError2(accountNumber: String) {
        binding.remTnxDetails.accountNumberLabel.text = getString(R.string.alipay_id_label)
        binding.remTnxDetails.accountNumber.text = accountNumber
        ViewUtils.setVisible(binding.remTnxDetails.bankNameInternationalLabel, false)
        ViewUtils.setVisible(binding.remTnxDetails.bankNameInternational, false)
    }

    /**
     * The dialog cannot be dismissed by back or an outside tap, so the user must answer. Only the
     * positive button calls onConfirmClicked; the negative button just closes it.
     */
    override fun showEmptyMessage() {
        val activity = this
        AlertDialog.Builder(this)
            .setMessage(R.string.transaction_cancel_confirmation)
            .setPositiveButton(R.string.yes) { dialog: DialogInterface, which: Int -> onConfirmClicked(activity, dialog, which) }
            .setNegativeButton(R.string.no, null)
            .setCancelable(false)
            .show()
    }

    override fun hideEmptyMessage() {
        Navigator.goBack(this)
    }

    override fun navigateToFees() {
        remittancesNavigator.navigate(this, AmountFormatter.Type.REMITTANCE)
    }


    /**
     * The dialog can be dismissed, and OK only closes it.
     */
    override fun refreshTransaction() {
        AlertDialog.Builder(this)
            .setMessage(R.string.high_risk_country_message)
            .setPositiveButton(R.string.ok, null)
            .setCancelable(true).show()
    }
    override fun hideHistory() {
        AlertDialog.Builder(this)
            .setMessage(R.string.high_risk_country_message_local)
            .setPositiveButton(R.string.ok, null)
            .setCancelable(true)
            .show()
    }

    /**
     * A tag other than PERSONAL or BUSINESS leaves both toggles and their colours unchanged. The
     * selected tag gets the solid colour and the other gets the faded one.
     */
    override fun showTag(tag: TransactionDetails.Tag) {
        if (tag == TransactionDetails.Tag.PERSONAL) {
            binding.personalTag.isChecked = true
            binding.personalTag.setTextColor(ContextCompat.getColor(this, R.color.gunmetal_4B4F56))
            binding.businessTag.setTextColor(ContextCompat.getColor(this, R.color.gunmetal_50_804B4F56))
        } else if (tag == TransactionDetails.Tag.BUSINESS) {
            binding.businessTag.isChecked = true
            binding.businessTag.setTextColor(ContextCompat.getColor(this, R.color.gunmetal_4B4F56))
            binding.personalTag.setTextColor(ContextCompat.getColor(this, R.color.gunmetal_50_804B4F56))
        }
    }

    override fun setCompact(compact: Boolean) {
        ViewUtils.setVisible(binding.youOweText, compact)
    }


    override fun setExpanded(expanded: Boolean) {
        ViewUtils.setVisible(binding.transactionAction.splitBillActionButton, expanded)
    }

    override fun setHighlighted(highlighted: Boolean) {
        flagged = highlighted
    }

    override fun hideNote() {
        KeyboardUtils.showMessage(binding.transactionLayout, getString(R.string.transaction_error))
    }

    /**
     * Makes the note view visible before filling it, and sets the note text to the solid colour.
     */
    override fun setNote(note: String) {
        ViewUtils.setVisible(binding.tvAddNote, true)
        binding.tvAddNote.text = note
        binding.tvAddNote.setTextColor(ContextCompat.getColor(this, R.color.gunmetal_4B4F56))
    }

    /**
     * Same layout as showError2, but labelled with the UnionPay card number label.
     */
    override fun showHint(accountNumber: String) {
        binding.remTnxDetails.accountNumberLabel.text = getString(R.string.unionpay_card_number)
        binding.remTnxDetails.accountNumber.text = accountNumber
        ViewUtils.setVisible(binding.remTnxDetails.bankNameInternationalLabel, false)
        ViewUtils.setVisible(binding.remTnxDetails.bankNameInternational, false)
    }

    fun showReason(reason: String) {
        binding.reasonContainer.visibility = View.VISIBLE
        binding.reasonText.text = reason
    }

    /**
     * The payout code and PIN rows are always made visible, even when their value is null, in
     * which case they keep whatever text they already had. The remaining rows appear only when
     * their value is non-null.
     */
    override fun showSender(details: TransactionDetails, localCountry: LocalCountry?) {
        binding.cashPickupType.visibility = View.VISIBLE
        binding.cashPickupType.text = getString(R.string.cash_pickup_type)

        binding.remTnxDetails.cashPickupPayoutCodeLabel.visibility = View.VISIBLE
        binding.remTnxDetails.cashPickupPayoutCode.visibility = View.VISIBLE
        details.cashPickupPayoutCode?.let {
            binding.remTnxDetails.cashPickupPayoutCode.text = it
        }

        binding.remTnxDetails.cashPickupPayoutPinLabel.visibility = View.VISIBLE
        binding.remTnxDetails.cashPickupPayoutPin.visibility = View.VISIBLE
        details.cashPickupPayoutPin?.let {
            binding.remTnxDetails.cashPickupPayoutPin.text = it
        }

        details.cashPickupLocation?.let {
            binding.remTnxDetails.cashPickupLocation.text = it
            binding.remTnxDetails.cashPickupLocation.visibility = View.VISIBLE
            binding.remTnxDetails.cashPickupLocationLabel.visibility = View.VISIBLE
        }


        details.cashPickupProvince?.let {
            binding.remTnxDetails.cashPickupProvince.text = it
            binding.remTnxDetails.cashPickupProvince.visibility = View.VISIBLE
            binding.remTnxDetails.cashPickupProvinceLabel.visibility = View.VISIBLE
        }

        details.cashPickupRegency?.let {
            binding.remTnxDetails.cashPickupRegency.text = it
            binding.remTnxDetails.cashPickupRegency.visibility = View.VISIBLE
            binding.remTnxDetails.cashPickupRegencyLabel.visibility = View.VISIBLE
        }

        details.cashPickupIdType?.let {
            binding.remTnxDetails.cashPickupIdType.text = it
            binding.remTnxDetails.cashPickupIdType.visibility = View.VISIBLE
            binding.remTnxDetails.cashPickupIdTypeLabel.visibility = View.VISIBLE
        }

        details.cashPickupIdNumber?.let {
            binding.remTnxDetails.cashPickupIdNumber.text = it
            binding.remTnxDetails.cashPickupIdNumber.visibility = View.VISIBLE
            binding.remTnxDetails.cashPickupIdNumberLabel.visibility = View.VISIBLE
        }

        details.recipientPhone?.let {
            // When localCountry is null, the formatter is passed a null country code.
            binding.remTnxDetails.recipientPhoneCountryCode.text = PhoneNumberFormatter.format(localCountry?.countryCode)
            binding.remTnxDetails.recipientPhoneCountryCode.visibility = View.VISIBLE

            binding.remTnxDetails.recipientPhone.text = it
            binding.remTnxDetails.recipientPhone.visibility = View.VISIBLE
            binding.remTnxDetails.recipientPhoneLabel.visibility = View.VISIBLE
        }
    }

    /**
     * The branches are checked in order, so a merchant logo wins over an external image URL, which
     * wins over the ATM icon and the category-based avatar. A null or blank logo falls through to
     * the next branch.
     */
    fun loadAvatar(transaction: Transaction) {
        val merchant = transaction.merchant
        val fileName = merchant?.logo

        when {
            merchant != null && !fileName.isNullOrBlank() -> {
                ImageLoader.load(binding.avatar, ResourceResolver.resolve(this, fileName))
            }

            // Reached only when there is no merchant or its logo is null or blank.
            transaction.externalImageUrl != null -> {
                ImageLoader.load(binding.avatar, transaction.externalImageUrl)
            }

            // Reached only when the transaction has no usable logo or external image URL. A
            // merchant in this group never takes the category branch below.
            merchant?.categoryGroup == MerchantCategoryGroup.FINANCIAL_SERVICES -> {
                showAvatarPlaceholder()
                Glide.with(this)
                    .load(R.drawable.ic_atm_logo)
                    .apply(RequestOptions()
                        .placeholder(R.drawable.ic_contact)
                        .transform(CircleCrop())
                    )
                    .into(binding.avatar)
            }

            transaction.merchant?.category != null -> {
                bindAvatar(transaction)
            }

            else -> {
                binding.avatar.setImageResource(R.drawable.ic_card_other_generic)
            }
        }
    }

    fun showRecipientDetails(details: TransactionDetails) {
        ViewUtils.setVisible(this.binding.remTnxDetails.remRecipientName, true)
        ViewUtils.setVisible(this.binding.remTnxDetails.remRecipientNameLabel, true)
        ViewUtils.setVisible(this.binding.remTnxDetails.amountSentLabel, false)
        ViewUtils.setVisible(this.binding.remTnxDetails.amountSent, false)

        binding.remTnxDetails.remRecipientName.text = details.displayName

        // The label's visibility is copied from the name after updateVisibility, so the label
        // stays in step with the name view rather than with the setVisible call above.
        ViewUtils.updateVisibility(binding.remTnxDetails.remRecipientName)
        binding.remTnxDetails.remRecipientNameLabel.visibility =
            binding.remTnxDetails.remRecipientName.visibility

        hideNoteAndReceiptViews()
    }

}
