/*
 * Navigation the contributions presenter can request: close the screen or open the details for one
 * recipient.
 */
package com.telsalia.bigpay.ui.contributions.intro

import ln.ContributionRecipient
import mvp.BaseRouter

interface ContributionsRouter : BaseRouter {
    fun closeScreen()
    fun openContributionDetails(contributionRecipient: ContributionRecipient)
}
