// Stands in for the Kotlin Android Extensions' synthetic view accessors of layout item_about_you_edit_text, on a view.
package kotlinx.android.synthetic.main.item_about_you_edit_text.view

import android.view.View
import com.telsalia.bigpay.R
import com.telsalia.bigpay.widgets.HighlightMaterialEditText

val View.editText: HighlightMaterialEditText get() = findViewById(R.id.editText)
