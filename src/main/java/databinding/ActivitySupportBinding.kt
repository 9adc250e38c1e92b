/*
 * Inflates the support screen's layout without a parent and looks up each of its views once, at
 * construction, so callers reach them as typed properties rather than through repeated
 * findViewById calls.
 */
package databinding

import android.view.LayoutInflater
import android.view.View
import android.widget.EditText
import android.widget.ImageView
import android.widget.ProgressBar
import android.widget.ScrollView
import android.widget.TextView
import androidx.appcompat.widget.Toolbar
import androidx.recyclerview.widget.RecyclerView
import com.google.android.material.appbar.AppBarLayout
import com.telsalia.bigpay.R
import com.telsalia.bigpay.widgets.EmptyStateView

/** View binding of `activity_support`. */
class ActivitySupportBinding private constructor(val root: View) {

    /**
     * Properties are set in declaration order right after root, so every lookup searches the
     * already inflated tree; the non-null types mean each id is expected in this layout.
     */
    val appBar: AppBarLayout = root.findViewById(R.id.appBar)
    val toolbar: Toolbar = root.findViewById(R.id.toolbar)
    val collapsingContent: View = root.findViewById(R.id.collapsingContent)
    val searchIcon: ImageView = root.findViewById(R.id.searchIcon)
    val searchField: EditText = root.findViewById(R.id.searchField)
    val scrollView: ScrollView = root.findViewById(R.id.scrollView)
    val progressBar: ProgressBar = root.findViewById(R.id.progressBar)
    val faqContentLayout: View = root.findViewById(R.id.faqContentLayout)
    val top5FAQHeader: TextView = root.findViewById(R.id.top5FAQHeader)
    val faqRecycler: RecyclerView = root.findViewById(R.id.faqRecycler)
    val selectTopicHeader: TextView = root.findViewById(R.id.selectTopicHeader)
    val topicSelectionRecycler: RecyclerView = root.findViewById(R.id.topicSelectionRecycler)
    val bottomSupport: View = root.findViewById(R.id.bottomSupport)
    val noSearchResultLayout: View = root.findViewById(R.id.noSearchResultLayout)
    val emptyStateView: EmptyStateView = root.findViewById(R.id.emptyStateView)

    companion object {
        // A null parent with attachToRoot false returns the layout's own top view, unattached, for
        // the caller to place, for example with setContentView.
        fun inflate(inflater: LayoutInflater): ActivitySupportBinding =
            ActivitySupportBinding(inflater.inflate(R.layout.activity_support, null, false))
    }
}
