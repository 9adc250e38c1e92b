package dialogs

import android.app.Activity
import androidx.appcompat.app.AlertDialog
import com.telsalia.bigpay.R

/**
 * Back on a step of a flow that cannot be picked up again (what was read from an outside service
 * is gone once the screen closes): the customer is asked first, and only leaving closes the screen.
 */
object BackPressHandler {

    @JvmStatic
    fun handle(activity: Activity) {
        if (activity.isFinishing) return
        AlertDialog.Builder(activity)
            .setMessage(R.string.leave_flow_message)
            .setPositiveButton(R.string.leave_flow_leave) { dialog, _ ->
                dialog.dismiss()
                activity.finish()
            }
            .setNegativeButton(R.string.leave_flow_stay, null)
            .show()
    }
}
