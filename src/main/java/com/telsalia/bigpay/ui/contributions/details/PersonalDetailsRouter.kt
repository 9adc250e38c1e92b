/*
 * Navigation the personal-details presenter can request: close the screen or go to review.
 */
package com.telsalia.bigpay.ui.contributions.details

import mvp.BaseRouter

interface PersonalDetailsRouter : BaseRouter {
    fun closeScreen()
    fun navigateToReview()
}
