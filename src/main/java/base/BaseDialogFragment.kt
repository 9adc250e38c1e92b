package base

import analytics.AppNavigator
import android.content.Context
import androidx.fragment.app.DialogFragment
import com.telsalia.bigpay.app.BigPayApp
import di.ActivityComponent

/** The base of the app's dialog fragments: gets them their dependencies when attached, and the analytics tracker. */
abstract class BaseDialogFragment : DialogFragment() {

    /** Fills the dialog's `@Inject` fields. */
    protected abstract fun injectDependencies(appComponent: ActivityComponent)

    protected val analyticsManager: AppNavigator
        get() = BigPayApp.component(requireContext()).get(AppNavigator::class.java)

    override fun onAttach(context: Context) {
        super.onAttach(context)
        injectDependencies(BigPayApp.component(context))
    }
}
