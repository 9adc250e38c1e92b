/*
 * Declares what a transaction-detail view must render and toggle. Most show methods take the whole
 * TransactionDetails and pick out their own fields, while set methods take a single flag. Nothing
 * here orders the calls or ties show and hide pairs together, so the code that drives the view
 * decides both. Two members, navigateToSupportChat and navigateToHelp, lead away from the screen,
 * although TransactionRouter declares other navigation.
 */
package com.telsalia.bigpay.ui.main.transactiondetail

import nq.TransactionAction
import sn.BankAccountInfo
import sn.LocalCountry
import com.telsalia.bigpay.model.network.response.NestedTransaction
import com.telsalia.bigpay.model.network.response.Transaction
import com.telsalia.bigpay.model.network.response.TransactionDetails
import com.telsalia.bigpay.ui.errorhandling.NetworkView
import imaging.ImageUrl
import java.math.BigDecimal
import java.util.EnumSet

/**
 * As a NetworkView, implementations also provide that interface's members.
 */
interface TransactionViewCallbacks : NetworkView {
    /**
     * reason is nullable independently of show, so implementations cannot assume text arrives with
     * true; showNoteStatus and showTip have the same shape.
     */
    fun showWarning(show: Boolean, reason: String?)
    fun showCategoryName(categoryName: String?)
    fun showTitle(title: String)
    fun showSubtitle(subtitle: String)
    fun hideSubtitle()
    fun showPayer(details: TransactionDetails)
    fun showDate(details: TransactionDetails)
    fun showTime(details: TransactionDetails)
    /**
     * details defaults to null and overrides inherit that default, so implementations must handle
     * a call without details.
     */
    fun showTransaction(transaction: Transaction, details: TransactionDetails? = null)
    fun showAmountDetails(details: TransactionDetails)
    fun hideAmount()
    fun showNoteStatus(show: Boolean, note: String?)
    fun refreshTransaction()
    fun showRetry()
    /**
     * The override keyword shows that NetworkView already declares these. Restating them without a
     * body makes them abstract again, so every implementation must supply its own, even if
     * NetworkView gives a default.
     */
    override fun showProgress()
    override fun hideProgress()
    fun setReadOnly(readOnly: Boolean)
    fun showLocation(details: TransactionDetails)
    fun showMerchant(visible: String)
    fun showMap()
    fun showTags(details: TransactionDetails)
    fun hideReceipt()
    /**
     * location is nullable here and in showRecipient, so a sender or recipient may be shown
     * without a LocalCountry.
     */
    fun showSender(details: TransactionDetails, location: LocalCountry?)
    fun hideTags()
    fun showTip(showTip: Boolean, tip: String?)
    fun showRecipient(details: TransactionDetails, location: LocalCountry?)
    fun showEditor()
    fun hideEditor()
    fun setArchived(archived: Boolean)
    /**
     * An EnumSet is mutable and passed by reference, so edits made by either side are seen by the
     * other.
     */
    fun setFilters(filters: EnumSet<TransactionAction>, finished: Boolean)
    fun showRefundButton()
    fun hideRefund()
    fun showLocationOnMap(location: TransactionDetails.Location)
    fun setBookmarked(selected: Boolean)
    /**
     * Either amount may be null on its own, so implementations must handle fees without cross and
     * cross without fees.
     */
    fun showFees(fees: BigDecimal?, cross: BigDecimal?)
    fun hideDetails()
    fun navigateToSupportChat()
    fun showChat()
    fun setCompact(show: Boolean)
    fun showAmountLine(amount: Int, label: String, value: BigDecimal)
    fun showInvoice(details: TransactionDetails)
    fun showError()
    fun showEmptyMessage()
    fun setNotificationsEnabled(selected: Boolean)
    fun setCommentsEnabled(enabled: Boolean)
    fun showCommentCount(count: Int)
    fun showBNPLBanner(isPinned: Boolean)
    fun setFlagged(selected: Boolean)
    fun setExpanded(expand: Boolean)
    fun setVisible(isVisible: Boolean)
    fun setDisabled(disabled: Boolean)
    fun showDeleteConfirm()
    fun setLoading(loading: Boolean)
    fun showArchive()
    /**
     * All three arguments are nullable and independent, so any subset of the payment method
     * details may arrive.
     */
    fun showPaymentMethod(title: BankAccountInfo?, strillingBank: String?, accountNumber: String?)
    fun showDescription(details: TransactionDetails)
    fun hideAttachments()
    fun showAttachment(url: ImageUrl)
    fun showHistory(details: TransactionDetails)
    fun hideHistory()
    fun showNestedTransaction(nested: NestedTransaction, transaction: Transaction)
    fun hideEmptyMessage()
    fun showTag(tag: TransactionDetails.Tag)
    fun setShareVisible(visible: Boolean)
    /**
     * Unlike showAttachment, this accepts a null url, so implementations must cope with a hide
     * request when no url is known.
     */
    fun hideAttachment(url: ImageUrl?)
    /**
     * This is separate from the argument-less showError and from showErrorCode, and it always
     * carries non-null text.
     */
    fun showError2(error: String)
    fun setHighlighted(highlighted: Boolean)
    fun showDisputeButton()
    fun hideDispute()
    fun showLabel(label: String)
    fun setReceiptVisible(selected: Boolean)
    fun setVerified(verified: Boolean)
    fun showStatus(details: TransactionDetails)
    fun showCurrency(currency: String)
    /**
     * Only error1 is non-null; error and statusCode may each be absent.
     */
    fun showErrorCode(error: String?, error1: Int, statusCode: Int?)
    fun showTagsEmpty()
    fun showReference(reference: String)
    fun showStatusIcon(status: Int)
    fun setFavorite(selected: Boolean)
    fun setNote(note: String)
    fun hideNote()
    fun setSplitEnabled(selected: Boolean)
    fun showSplit()
    fun showHint(hint: String)
    fun setEditable(editable: Boolean)
    fun showBalance(balance: BigDecimal)
    fun showCategory(details: TransactionDetails)
    /**
     * action may be null, so implementations need a fallback when no status is given.
     */
    fun showStatusText(action: Transaction.StringStatus?)
    fun hideRecipient()
    fun navigateToHelp()
}
