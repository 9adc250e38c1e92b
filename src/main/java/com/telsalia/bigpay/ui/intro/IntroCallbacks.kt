/*
 * View contract for the intro screen: network handling plus OS deprecation and Zendesk notices.
 */
package com.telsalia.bigpay.ui.intro

import androidx.annotation.StringRes
import com.telsalia.bigpay.ui.errorhandling.NetworkView
import model.OsSupportInfo

interface IntroCallbacks : NetworkView {
    fun showOsDeprecation(osSupportInfo: OsSupportInfo)
    fun showZendeskNotification(@StringRes messageId: Int)
}
