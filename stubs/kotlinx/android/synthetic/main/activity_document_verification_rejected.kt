// Stands in for the Kotlin Android Extensions' synthetic view accessors of layout activity_document_verification_rejected.
package kotlinx.android.synthetic.main.activity_document_verification_rejected

import android.app.Activity
import android.widget.Button
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.telsalia.bigpay.R

/**
 * Each read repeats findViewById; real synthetic accessors cache each view after its first lookup.
 */
val Activity.errorDocumentVerificationRootView: LinearLayout get() = findViewById(R.id.errorDocumentVerificationRootView)
val Activity.errorDocumentVerificationIv: ImageView get() = findViewById(R.id.errorDocumentVerificationIv)
val Activity.errorDocumentVerificationReasonsTv: TextView get() = findViewById(R.id.errorDocumentVerificationReasonsTv)
val Activity.errorDocumentVerificationRv: RecyclerView get() = findViewById(R.id.errorDocumentVerificationRv)
val Activity.errorDocumentVerificationTryAgainBtn: Button get() = findViewById(R.id.errorDocumentVerificationTryAgainBtn)
