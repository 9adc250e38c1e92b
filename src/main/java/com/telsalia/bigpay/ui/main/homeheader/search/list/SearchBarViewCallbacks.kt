/*
 * Lets the search list presenter ask its view to rebuild the items.
 */
package com.telsalia.bigpay.ui.main.homeheader.search.list

import mvp.ViewCallbacks

interface SearchBarViewCallbacks : ViewCallbacks {
    fun refreshItems()
}
