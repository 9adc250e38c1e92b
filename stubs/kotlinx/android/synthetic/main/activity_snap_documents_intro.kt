// Stands in for the Kotlin Android Extensions' synthetic view accessors of layout activity_snap_documents_intro.
package kotlinx.android.synthetic.main.activity_snap_documents_intro

import android.app.Activity
import android.widget.Button
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.ProgressBar
import android.widget.TextView
import com.telsalia.bigpay.R

/**
 * Each property looks its view up again on every read, unlike the Kotlin Android Extensions, which
 * cache Activity views.
 */
val Activity.spinnerHolder: FrameLayout get() = findViewById(R.id.spinnerHolder)
val Activity.mainContent: LinearLayout get() = findViewById(R.id.mainContent)
val Activity.snapDocumentsIntroIcon: ImageView get() = findViewById(R.id.snapDocumentsIntroIcon)
val Activity.snapDocumentsIntroTipsTitle: TextView get() = findViewById(R.id.snapDocumentsIntroTipsTitle)
val Activity.snapDocumentNote: TextView get() = findViewById(R.id.snapDocumentNote)
val Activity.snapDocumentWarning: TextView get() = findViewById(R.id.snapDocumentWarning)
val Activity.scanIc: Button get() = findViewById(R.id.scanIc)
val Activity.scanPassport: Button get() = findViewById(R.id.scanPassport)
