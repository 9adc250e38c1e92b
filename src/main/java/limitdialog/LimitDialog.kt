package limitdialog

import android.app.Activity
import android.app.AlertDialog
import com.telsalia.bigpay.R

/**
 * Tells the user that an amount runs into a transfer limit: when it is [Type.REACHING_LIMIT] the
 * user may send the most still allowed instead (positive button) or keep the amount; when it is
 * [Type.EXCEEDED_LIMIT] the limit is used up and the dialog only informs.
 */
class LimitDialog private constructor(private val dialog: AlertDialog) {

    enum class Type { REACHING_LIMIT, EXCEEDED_LIMIT }

    private var listener: ConfirmDialog.Listener? = null

    /** Who hears which button closed the dialog. */
    fun setListener(listener: ConfirmDialog.Listener): LimitDialog = apply { this.listener = listener }

    val isShowing: Boolean get() = dialog.isShowing

    companion object {
        fun show(activity: Activity, title: String, message: String, type: Type): LimitDialog {
            val builder = AlertDialog.Builder(activity).setTitle(title).setMessage(message)
            lateinit var limitDialog: LimitDialog
            if (type == Type.REACHING_LIMIT) {
                builder.setPositiveButton(R.string.limit_send_maximum) { _, _ -> limitDialog.listener?.onPositiveClick() }
                builder.setNegativeButton(R.string.limit_keep_amount) { _, _ -> limitDialog.listener?.onNegativeClick() }
            } else {
                builder.setPositiveButton(R.string.got_it) { _, _ -> limitDialog.listener?.onNegativeClick() }
            }
            limitDialog = LimitDialog(builder.create())
            limitDialog.dialog.show()
            return limitDialog
        }
    }
}
