/*
 * Navigation a trip categories presenter can request: opening the transaction list for a single
 * category.
 */
package com.telsalia.bigpay.ui.main.categories.presentation

import com.telsalia.bigpay.model.network.response.Category
import mvp.BaseRouter

interface TripCategoriesRouter : BaseRouter {
    fun openCategoryTransactions(category: Category)
}
