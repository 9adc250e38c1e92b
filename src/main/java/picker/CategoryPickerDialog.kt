package picker

import android.app.Activity
import androidx.appcompat.app.AlertDialog

/** A dialog listing [CategoryOption]s by title; a tap picks one, back or a tap outside cancels. */
object CategoryPickerDialog {

    fun show(activity: Activity, options: List<CategoryOption>, listener: CategoryOptionListener): AlertDialog =
        AlertDialog.Builder(activity)
            .setItems(options.map { it.title }.toTypedArray()) { _, which -> listener.onOptionSelected(options[which]) }
            .setOnCancelListener { listener.onCancel() }
            .show()
}
