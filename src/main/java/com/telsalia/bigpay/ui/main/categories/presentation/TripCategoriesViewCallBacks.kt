/*
 * Extends the category view contract with displaying a category list and opening a group picker
 * for one category.
 */
package com.telsalia.bigpay.ui.main.categories.presentation

import com.telsalia.bigpay.model.network.response.Category

interface TripCategoriesViewCallBacks : CategoriesViewCallbacks {

    fun showCategories(categories: List<Category>)

    fun showCategoryPicker(category: Category)
}
