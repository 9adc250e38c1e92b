// Stands in for the Kotlin Android Extensions' synthetic view accessors of layout activity_proof_of_address.
package kotlinx.android.synthetic.main.activity_proof_of_address

import android.app.Activity
import android.view.View
import android.widget.Button
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import com.telsalia.bigpay.R

/**
 * Each read calls findViewById afresh, whereas the Kotlin Android Extensions cache a view after
 * its first lookup on the Activity.
 */
val Activity.cvRootLayout: LinearLayout get() = findViewById(R.id.cvRootLayout)
val Activity.addDocumentGroup: LinearLayout get() = findViewById(R.id.addDocumentGroup)
val Activity.addBtnBackground: View get() = findViewById(R.id.addBtnBackground)
val Activity.ivAddButton: ImageView get() = findViewById(R.id.ivAddButton)
val Activity.tvAddDocument: TextView get() = findViewById(R.id.tvAddDocument)
val Activity.loadedDocumentGroup: LinearLayout get() = findViewById(R.id.loadedDocumentGroup)
val Activity.ivLoadedImage: ImageView get() = findViewById(R.id.ivLoadedImage)
val Activity.bgChangeDocument: View get() = findViewById(R.id.bgChangeDocument)
val Activity.tvChangeDocument: TextView get() = findViewById(R.id.tvChangeDocument)
val Activity.btnSubmit: Button get() = findViewById(R.id.btnSubmit)
