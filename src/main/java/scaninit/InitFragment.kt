package scaninit

import android.app.Activity
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.ProgressBar
import androidx.fragment.app.Fragment
import at.ScanFragment
import recognition.RecognitionCore

/**
 * The card scanner's first step: shows progress while the recognizer's data is deployed, then
 * puts the scanner in its place. If the data cannot be deployed the screen ends cancelled.
 */
class InitFragment : Fragment() {

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View =
        FrameLayout(inflater.context).apply { addView(ProgressBar(inflater.context)) }

    override fun onStart() {
        super.onStart()
        // Posted: the fragment manager is still running this fragment's start when onStart runs.
        requireView().post { deployThenScan() }
    }

    private fun deployThenScan() {
        if (!isAdded) return
        val activity = requireActivity()
        if (RecognitionCore.deploy(activity)) {
            activity.supportFragmentManager.beginTransaction()
                .replace(id, ScanFragment(), ScanFragment::class.java.simpleName)
                .commit()
        } else {
            activity.setResult(Activity.RESULT_CANCELED)
            activity.finish()
        }
    }
}
