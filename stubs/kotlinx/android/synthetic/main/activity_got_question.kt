// Stands in for the Kotlin Android Extensions' synthetic view accessors of layout activity_got_question.
package kotlinx.android.synthetic.main.activity_got_question

import android.app.Activity
import android.view.View
import android.widget.Button
import android.widget.LinearLayout
import androidx.appcompat.widget.Toolbar
import com.telsalia.bigpay.R

/**
 * Every read calls findViewById, while the real plugin caches Activity views.
 */
val Activity.toolbar: Toolbar get() = findViewById(R.id.toolbar)
val Activity.faq_container: LinearLayout get() = findViewById(R.id.faq_container)
val Activity.callSupportItem: Button get() = findViewById(R.id.callSupportItem)
val Activity.sendMailItem: Button get() = findViewById(R.id.sendMailItem)
val Activity.chatWithUsItem: Button get() = findViewById(R.id.chatWithUsItem)
val Activity.newChatMessage: View get() = findViewById(R.id.newChatMessage)
