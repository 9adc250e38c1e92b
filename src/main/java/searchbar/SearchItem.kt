package searchbar

import android.graphics.drawable.Drawable

/** One entry of the search bar's row: [position] is its place in the row. */
sealed class SearchItem {
    abstract val position: Int

    /** The leading icon that clears every filter. */
    data class ClearAllEvent(val icon: Drawable?, override val position: Int) : SearchItem()

    /** A filter to pick a value for; [isSelected] once it is chosen or has a value. */
    data class FilterClickEvent(
        val title: String,
        val type: SearchFilterType,
        val isSelected: Boolean,
        override val position: Int,
    ) : SearchItem() {
        /** The name the search bar reads the filter's type by. */
        val filterType: SearchFilterType
            get() = type
    }
}
