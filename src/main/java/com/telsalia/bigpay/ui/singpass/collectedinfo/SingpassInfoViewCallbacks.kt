package com.telsalia.bigpay.ui.singpass.collectedinfo

import com.telsalia.bigpay.ui.errorhandling.NetworkView
import navigation.LinkSuccessResult
import profile.DisplayProperty

/**
 * This interface (or any Sub-Interface) should define callbacks the [SingpassInfoPresenter] can trigger in the UI
 */
interface SingpassInfoViewCallbacks: NetworkView {
	/**
	 * SingpassInfoActivity finishes itself, passing this status on.
	 */
	fun showResult(status: LinkSuccessResult)
	/**
	 * Each call replaces the rows already shown.
	 */
	fun showProperties(properties: List<DisplayProperty>)
}
