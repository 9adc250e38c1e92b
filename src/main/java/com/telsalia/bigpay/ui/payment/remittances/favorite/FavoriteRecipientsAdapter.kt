/*
 * Shows saved recipients as rows built in code and sends each tap to a
 * FavoriteRecipientClickListener. The adapter keeps its own copy of the recipients. setRecipients,
 * clearRecipients, removeAt, updateRecipient and applyEditedRecipient change that copy and notify
 * only the rows involved where they can. An edit coming back from Flutter is merged field by field
 * into the stored recipient through EditedRecipientData.
 */
package com.telsalia.bigpay.ui.payment.remittances.favorite

import android.view.Gravity
import android.view.ViewGroup
import android.widget.Button
import android.widget.LinearLayout
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.telsalia.bigpay.R
import sn.Recipient

/**
 * The saved recipients list: a row per recipient with its name and account; tapping the row
 * picks the recipient, its two buttons edit or remove it.
 */
class FavoriteRecipientsAdapter(
    private val listener: FavoriteRecipientClickListener,
) : RecyclerView.Adapter<FavoriteRecipientsAdapter.RecipientHolder>() {

    /** The fields a Flutter edit screen sends back for a recipient (absent ones are unchanged). */
    data class EditedRecipientData(
        val firstName: String? = null,
        val lastName: String? = null,
        val accountNumber: String? = null,
        val bankName: String? = null,
        val email: String? = null,
        val mobileNumber: String? = null,
    )

    /**
     * Reads the children by position, so their order must match the four views added in
     * onCreateViewHolder: name, account, edit, remove.
     */
    class RecipientHolder(row: LinearLayout) : RecyclerView.ViewHolder(row) {
        val name: TextView = row.getChildAt(0) as TextView
        val account: TextView = row.getChildAt(1) as TextView
        val edit: Button = row.getChildAt(2) as Button
        val remove: Button = row.getChildAt(3) as Button
    }

    private val recipients = ArrayList<Recipient>()

    /** The recipients shown, in order. */
    val items: List<Recipient> get() = recipients.toList()

    fun setRecipients(list: List<Recipient>) {
        recipients.clear()
        recipients.addAll(list)
        notifyDataSetChanged()
    }

    fun clearRecipients() {
        recipients.clear()
        notifyDataSetChanged()
    }

    /**
     * A position outside the list, such as -1 or the list's size, is ignored rather than throwing.
     */
    fun removeAt(position: Int) {
        if (position !in recipients.indices) return
        recipients.removeAt(position)
        notifyItemRemoved(position)
    }

    /** Puts [changed] in the place of the recipient with its id. */
    fun updateRecipient(changed: Recipient) {
        // Matches by id only, and the first match wins. An id not in the list changes nothing.
        val index = recipients.indexOfFirst { it.id == changed.id }
        if (index < 0) return
        recipients[index] = changed
        notifyItemChanged(index)
    }

    /** Applies a Flutter edit to the recipient with [id] and answers the changed recipient. */
    fun applyEditedRecipient(id: Int, edit: EditedRecipientData): Recipient {
        val index = recipients.indexOfFirst { it.id == id }
        // Unlike updateRecipient, an unknown id throws IllegalArgumentException here.
        require(index >= 0) { "No recipient $id in the list" }
        val old = recipients[index]
        // Each null field keeps the old value. For example, an edit carrying only an email changes
        // the email and leaves the names, account, bank and mobile as they were.
        val changed = old.copy(
            firstName = edit.firstName ?: old.firstName,
            lastName = edit.lastName ?: old.lastName,
            accountNumber = edit.accountNumber ?: old.accountNumber,
            bankName = edit.bankName ?: old.bankName,
            email = edit.email ?: old.email,
            mobileNumber = edit.mobileNumber ?: old.mobileNumber,
        )
        recipients[index] = changed
        notifyItemChanged(index)
        return changed
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecipientHolder {
        val context = parent.context
        val row = LinearLayout(context).apply {
            orientation = LinearLayout.VERTICAL
            gravity = Gravity.START
            layoutParams = ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT)
            addView(TextView(context))
            addView(TextView(context))
            addView(Button(context).apply { setText(R.string.edit_recipient) })
            addView(Button(context).apply { setText(R.string.remove_recipient) })
        }
        return RecipientHolder(row)
    }

    override fun onBindViewHolder(holder: RecipientHolder, position: Int) {
        val recipient = recipients[position]
        holder.name.text = recipient.displayName
        // Null parts are dropped before joining. A null bank with account "123" shows "123", and
        // both null show an empty line.
        holder.account.text = listOfNotNull(recipient.bankName, recipient.accountNumber).joinToString(" ")
        // Listeners are set again on every bind, so a reused row reports the recipient it
        // currently shows.
        holder.itemView.setOnClickListener { listener.onSelect(recipient) }
        holder.edit.setOnClickListener { listener.onEdit(recipient) }
        holder.remove.setOnClickListener { listener.onRemove(recipient) }
    }

    override fun getItemCount(): Int = recipients.size
}
