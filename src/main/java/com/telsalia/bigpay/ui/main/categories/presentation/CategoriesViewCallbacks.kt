/*
 * Base contract for category views: adds a progress-hide call and an empty-state display to
 * NetworkView.
 */
package com.telsalia.bigpay.ui.main.categories.presentation

import com.telsalia.bigpay.ui.errorhandling.NetworkView

interface CategoriesViewCallbacks : NetworkView {
    override fun showProgress()

    fun hideProgress3()
    fun showEmptyState()
}
