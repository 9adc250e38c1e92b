/*
 * Builds the split-bill amend list entirely in code. The share rows follow items in order, and one
 * image row always comes after them. Information leaves only through the presenter: ShareHolder
 * sends typed amounts along with its row's position, and ImageHolder sends taps on the add button.
 * Data comes in through setItems, setLoading and setImagePath. Both holders are inner classes and
 * read these adapter fields when they are bound.
 */
package com.telsalia.bigpay.ui.splitbill.amendamount

import amend.AmendAmountPresenter
import amend.SplitBillItem
import android.text.Editable
import android.text.InputType
import android.text.TextWatcher
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.EditText
import android.widget.LinearLayout
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.telsalia.bigpay.R
import java.io.File
import java.math.RoundingMode

/**
 * The amend screen's list: one row per friend (their name and share, which the user edits; each
 * change goes to the [presenter]), then a row for the bill's photo: a button that adds one, the
 * photo's name once attached, or a loading text while the requests go out.
 */
class AmendAmountAdapter(private val presenter: AmendAmountPresenter) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    /**
     * Replaced as a whole by setItems. Positions in this list are the positions passed to the
     * presenter.
     */
    private var items: List<SplitBillItem> = emptyList()
    /**
     * This and imagePath are read only by ImageHolder.bind; setting them rebinds no row.
     */
    private var loading = false
    private var imagePath: String? = null

    fun setItems(items: List<SplitBillItem>) {
        this.items = items
        notifyDataSetChanged()
    }

    fun setLoading(loading: Boolean) {
        this.loading = loading
    }

    fun setImagePath(imagePath: String?) {
        this.imagePath = imagePath
    }

    /**
     * One more than the number of friends, for the image row. An empty list still shows the image
     * row at position 0.
     */
    override fun getItemCount(): Int = items.size + 1

    /**
     * With 3 friends, positions 0 to 2 are share rows and position 3 is the image row.
     */
    override fun getItemViewType(position: Int): Int = if (position < items.size) TYPE_SHARE else TYPE_IMAGE

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        val context = parent.context
        return if (viewType == TYPE_SHARE) {
            val row = LinearLayout(context).apply { orientation = LinearLayout.HORIZONTAL }
            val name = TextView(context)
            val amount = EditText(context).apply { inputType = InputType.TYPE_CLASS_NUMBER or InputType.TYPE_NUMBER_FLAG_DECIMAL }
            // Zero width with weight 1 on both views splits the row evenly between the name and
            // the amount.
            row.addView(name, LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1f))
            row.addView(amount, LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1f))
            ShareHolder(row, name, amount)
        } else {
            val row = LinearLayout(context).apply { orientation = LinearLayout.VERTICAL }
            val add = Button(context).apply { setText(R.string.split_bill_add_image) }
            val state = TextView(context)
            row.addView(add)
            row.addView(state)
            ImageHolder(row, add, state)
        }
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        when (holder) {
            is ShareHolder -> holder.bind(position, items[position])
            is ImageHolder -> holder.bind()
        }
    }

    private inner class ShareHolder(view: View, private val name: TextView, private val amount: EditText) : RecyclerView.ViewHolder(view) {
        /**
         * Set on each bind, so the watcher (made once per holder) reports the row the holder shows
         * now.
         */
        private var boundPosition = RecyclerView.NO_POSITION
        /**
         * True while bind writes the amount. setText runs afterTextChanged at once, so without
         * this guard every bind would send the shown value back to the presenter as an edit.
         */
        private var binding = false

        init {
            amount.addTextChangedListener(object : TextWatcher {
                override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) = Unit
                override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) = Unit
                override fun afterTextChanged(s: Editable?) {
                    // Trimmed text that is blank or not a number ("" or "1.2.3") reaches the
                    // presenter as null; " 7.5 " arrives as 7.5.
                    if (!binding) presenter.onAmountChanged(boundPosition, s?.toString()?.trim()?.toBigDecimalOrNull())
                }
            })
        }

        fun bind(position: Int, item: SplitBillItem) {
            boundPosition = position
            binding = true
            name.text = item.friend.displayName
            // Tags the field with "share_" followed by the friend's userId.
            amount.tag = "share_${item.friend.userId}"
            // Shown with two decimals, rounding half up: 12.5 shows as 12.50 and 3.335 as 3.34.
            amount.setText(item.amount.setScale(2, RoundingMode.HALF_UP).toPlainString())
            binding = false
        }
    }

    private inner class ImageHolder(view: View, private val add: Button, private val state: TextView) : RecyclerView.ViewHolder(view) {
        init {
            add.setOnClickListener { presenter.onAddImageClicked() }
        }

        fun bind() {
            add.isEnabled = !loading
            // Loading wins over an attached image. Otherwise only the file's last path segment is
            // shown, so /cache/bill.jpg shows as bill.jpg.
            state.text = when {
                loading -> state.context.getString(R.string.split_bill_sending)
                imagePath != null -> File(imagePath!!).name
                else -> ""
            }
        }
    }

    private companion object {
        const val TYPE_SHARE = 0
        const val TYPE_IMAGE = 1
    }
}
