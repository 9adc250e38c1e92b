// Stands in for androidx.appcompat.app.AlertDialog (androidx.appcompat): the platform's android.app.AlertDialog,
// with a Builder that creates this class.
package androidx.appcompat.app

import android.content.Context
import android.content.DialogInterface
import android.view.View

/**
 * A platform AlertDialog whose Builder stores each setting and applies them all to a new dialog in
 * create.
 */
open class AlertDialog(context: Context) : android.app.AlertDialog(context) {

    class Builder(private val context: Context) {
        private var title: CharSequence? = null
        private var message: CharSequence? = null
        private var view: View? = null
        private var viewLayout: Int = 0
        private var cancelable = true
        private var items: Array<out CharSequence?>? = null
        private var itemsListener: DialogInterface.OnClickListener? = null
        private val buttons = LinkedHashMap<Int, Pair<CharSequence, DialogInterface.OnClickListener?>>()
        private var onCancel: DialogInterface.OnCancelListener? = null
        private var onDismiss: DialogInterface.OnDismissListener? = null

        /** A builder whose dialog takes the given theme. */
        constructor(context: Context, themeResId: Int) : this(android.view.ContextThemeWrapper(context, themeResId))

        fun setTitle(title: CharSequence?) = apply { this.title = title }
        fun setTitle(titleId: Int) = apply { title = context.getText(titleId) }
        fun setMessage(message: CharSequence?) = apply { this.message = message }
        fun setMessage(messageId: Int) = apply { message = context.getText(messageId) }
        fun setView(view: View?) = apply { this.view = view }
        fun setView(layoutResId: Int) = apply { viewLayout = layoutResId }
        fun setCancelable(cancelable: Boolean) = apply { this.cancelable = cancelable }
        fun setItems(items: Array<out CharSequence?>, listener: DialogInterface.OnClickListener?) = apply {
            this.items = items
            itemsListener = listener
        }
        fun setItems(itemsId: Int, listener: DialogInterface.OnClickListener?) =
            setItems(context.resources.getTextArray(itemsId), listener)
        fun setPositiveButton(text: CharSequence, listener: DialogInterface.OnClickListener?) =
            apply { buttons[DialogInterface.BUTTON_POSITIVE] = text to listener }
        fun setPositiveButton(textId: Int, listener: DialogInterface.OnClickListener?) =
            setPositiveButton(context.getText(textId), listener)
        fun setNegativeButton(text: CharSequence, listener: DialogInterface.OnClickListener?) =
            apply { buttons[DialogInterface.BUTTON_NEGATIVE] = text to listener }
        fun setNegativeButton(textId: Int, listener: DialogInterface.OnClickListener?) =
            setNegativeButton(context.getText(textId), listener)
        fun setNeutralButton(text: CharSequence, listener: DialogInterface.OnClickListener?) =
            apply { buttons[DialogInterface.BUTTON_NEUTRAL] = text to listener }
        fun setNeutralButton(textId: Int, listener: DialogInterface.OnClickListener?) =
            setNeutralButton(context.getText(textId), listener)
        fun setOnCancelListener(listener: DialogInterface.OnCancelListener?) = apply { onCancel = listener }
        fun setOnDismissListener(listener: DialogInterface.OnDismissListener?) = apply { onDismiss = listener }

        fun create(): AlertDialog {
            val dialog = AlertDialog(context)
            title?.let { dialog.setTitle(it) }
            message?.let { dialog.setMessage(it) }
            // A view given to setView wins over a layout id whatever the order of the calls, while
            // the library keeps only the later of the two.
            if (view != null) dialog.setView(view)
            else if (viewLayout != 0) dialog.setView(View.inflate(context, viewLayout, null))
            // The item list becomes the dialog's view, so it replaces any view or layout set
            // above.
            items?.let { list ->
                val listView = android.widget.ListView(context)
                listView.adapter = android.widget.ArrayAdapter(context, android.R.layout.simple_list_item_1, list.map { it ?: "" })
                listView.setOnItemClickListener { _, _, position, _ ->
                    itemsListener?.onClick(dialog, position)
                    dialog.dismiss()
                }
                dialog.setView(listView)
            }
            for ((which, button) in buttons) {
                dialog.setButton(which, button.first) { d, w -> button.second?.onClick(d, w) }
            }
            dialog.setCancelable(cancelable)
            onCancel?.let { dialog.setOnCancelListener(it) }
            onDismiss?.let { dialog.setOnDismissListener(it) }
            return dialog
        }

        fun show(): AlertDialog = create().also { it.show() }
    }
}
