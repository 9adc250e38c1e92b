package searchbar

import android.content.Context
import com.google.android.material.chip.Chip

/** A chosen filter's chip in the search bar; [searchType] tells which filter it is. */
class SearchBarChip(context: Context) : Chip(context) {
    var searchType: SearchFilterType? = null
}
