/*
 * Extends the shared search popup view calls with one that hands back the list of chosen
 * categories.
 */
package com.telsalia.bigpay.ui.popup.category

import com.telsalia.bigpay.ui.popup.BaseSearchPopupViewCallbacks
import java.util.ArrayList
import com.telsalia.bigpay.model.network.response.Category

interface CategorySearchPopupViewCallbacks : BaseSearchPopupViewCallbacks {
    fun onCategoriesSelected(categories: ArrayList<Category>)
}
