package com.telsalia.bigpay.ui.rating

import mvp.BaseRouter

/**
 * Navigation actions the rating presenter can ask the popup to perform.
 */
interface RatingAppRouter : BaseRouter {
    fun closePopup()

    fun openStoreRating()
}
