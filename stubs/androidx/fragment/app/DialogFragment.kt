// Stands in for androidx.fragment.app.DialogFragment (androidx.fragment): a Fragment shown in its own Dialog, the
// fragment's view as the dialog's content; the dialog is shown while the fragment is started.
package androidx.fragment.app

import android.app.Dialog
import android.content.DialogInterface
import android.os.Bundle
import android.view.LayoutInflater

open class DialogFragment : Fragment(), DialogInterface.OnCancelListener, DialogInterface.OnDismissListener {

    private var style = STYLE_NORMAL
    private var theme = 0
    private var shownDialog: Dialog? = null
    private var dismissed = false

    /** The dialog, from onCreateDialog on; null before. */
    val dialog: Dialog? get() = shownDialog

    var isCancelable: Boolean = true
        set(value) {
            field = value
            shownDialog?.setCancelable(value)
        }

    fun setStyle(style: Int, theme: Int) {
        // The style is stored but never applied to the dialog, unlike androidx, which hides the
        // title or frame and may switch to a panel theme.
        this.style = style
        if (theme != 0) this.theme = theme
    }

    val themeResId: Int get() = theme

    open fun onCreateDialog(savedInstanceState: Bundle?): Dialog = Dialog(requireContext(), theme)

    override fun onGetLayoutInflater(savedInstanceState: Bundle?): LayoutInflater {
        val dialog = onCreateDialog(savedInstanceState)
        shownDialog = dialog
        dialog.setCancelable(isCancelable)
        dialog.setOnCancelListener(this)
        dialog.setOnDismissListener(this)
        return dialog.layoutInflater
    }

    @Deprecated("Deprecated in Java")
    override fun onActivityCreated(savedInstanceState: Bundle?) {
        @Suppress("DEPRECATION")
        super.onActivityCreated(savedInstanceState)
        view?.let { shownDialog?.setContentView(it) }
    }

    override fun onStart() {
        super.onStart()
        shownDialog?.show()
    }

    override fun onStop() {
        shownDialog?.hide()
        super.onStop()
    }

    override fun onDestroyView() {
        super.onDestroyView()
        shownDialog?.let { dialog ->
            dismissed = true
            dialog.setOnDismissListener(null)
            dialog.dismiss()
        }
        shownDialog = null
    }

    fun show(manager: FragmentManager, tag: String?) {
        dismissed = false
        manager.beginTransaction().add(this, tag).commit()
    }

    open fun dismiss() {
        if (dismissed) return
        dismissed = true
        shownDialog?.dismiss()
        // This uses commitAllowingStateLoss, whereas androidx's dismiss uses commit and so throws
        // once state is saved.
        fragmentManager?.beginTransaction()?.remove(this)?.commitAllowingStateLoss()
    }

    override fun onCancel(dialog: DialogInterface) {}

    override fun onDismiss(dialog: DialogInterface) {
        if (!dismissed) dismiss()
    }

    companion object {
        const val STYLE_NORMAL = 0
        const val STYLE_NO_TITLE = 1
        const val STYLE_NO_FRAME = 2
        const val STYLE_NO_INPUT = 3
    }
}
