// Stands in for the Kotlin Android Extensions' synthetic view accessors of layout activity_documents_status.
package kotlinx.android.synthetic.main.activity_documents_status

import android.app.Activity
import android.widget.Button
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.ProgressBar
import android.widget.TextView
import androidx.appcompat.widget.Toolbar
import androidx.recyclerview.widget.RecyclerView
import com.telsalia.bigpay.R

/**
 * Each of these sixteen getters runs findViewById on every read. Real synthetic accessors keep
 * found views in a per-activity cache, so repeated reads cost more here.
 */
val Activity.toolbar: Toolbar get() = findViewById(R.id.toolbar)
val Activity.progressView: ProgressBar get() = findViewById(R.id.progressView)
val Activity.rootView: LinearLayout get() = findViewById(R.id.rootView)
val Activity.statusImage: ImageView get() = findViewById(R.id.statusImage)
val Activity.page_title: TextView get() = findViewById(R.id.page_title)
val Activity.documentsStatusMessage: TextView get() = findViewById(R.id.documentsStatusMessage)
val Activity.noRetryText: TextView get() = findViewById(R.id.noRetryText)
val Activity.rejectReasonContainer: LinearLayout get() = findViewById(R.id.rejectReasonContainer)
val Activity.rejectReasonLoadingIndicator: ProgressBar get() = findViewById(R.id.rejectReasonLoadingIndicator)
val Activity.rejectedReasonsRecyclerView: RecyclerView get() = findViewById(R.id.rejectedReasonsRecyclerView)
val Activity.documentsNotificationDisabledContainer: LinearLayout get() = findViewById(R.id.documentsNotificationDisabledContainer)
val Activity.documentsTurnOnNotificationsButton: Button get() = findViewById(R.id.documentsTurnOnNotificationsButton)
val Activity.btnCheckUpdate: Button get() = findViewById(R.id.btnCheckUpdate)
val Activity.statusDoneButton: Button get() = findViewById(R.id.statusDoneButton)
val Activity.btnTryAgain: Button get() = findViewById(R.id.btnTryAgain)
val Activity.statusErrorButtonsContainer: LinearLayout get() = findViewById(R.id.statusErrorButtonsContainer)
