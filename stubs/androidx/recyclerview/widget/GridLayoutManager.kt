// Stands in for androidx.recyclerview.widget.GridLayoutManager (androidx.recyclerview): remembers its span count;
// the stand-in RecyclerView shows the items as a column.
package androidx.recyclerview.widget

import android.content.Context

open class GridLayoutManager @JvmOverloads constructor(
    context: Context?,
    var spanCount: Int,
    orientation: Int = RecyclerView.VERTICAL,
    reverseLayout: Boolean = false,
) : LinearLayoutManager(context, orientation, reverseLayout)
