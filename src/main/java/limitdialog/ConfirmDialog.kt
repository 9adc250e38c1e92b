package limitdialog

/** A two-button dialog's outcome. */
object ConfirmDialog {
    interface Listener {
        fun onNegativeClick()
        fun onPositiveClick()
    }
}
