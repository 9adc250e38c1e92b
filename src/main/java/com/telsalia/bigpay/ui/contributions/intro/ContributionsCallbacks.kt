/*
 * Updates the contributions presenter can request: switch between list and details, or fill in the
 * loaded components and recipients, plus NetworkView handling.
 */
package com.telsalia.bigpay.ui.contributions.intro

import com.telsalia.bigpay.ui.errorhandling.NetworkView
import ln.ContributionComponents
import ln.ContributionRecipient

interface ContributionsCallbacks : NetworkView {
    fun showList()
    fun showDetails()
    fun showContributionComponents(contributionComponents: ContributionComponents)
    fun showContributionRecipients(contributionRecipients: List<ContributionRecipient>)
}
