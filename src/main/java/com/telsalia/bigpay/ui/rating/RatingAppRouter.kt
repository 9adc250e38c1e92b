package com.telsalia.bigpay.ui.rating

import x5.BaseRouter

/**
 * Navigation actions the rating presenter can ask the popup to perform.
 */
interface RatingAppRouter : BaseRouter {
    fun closePopup()

    fun openStoreRating()
}
