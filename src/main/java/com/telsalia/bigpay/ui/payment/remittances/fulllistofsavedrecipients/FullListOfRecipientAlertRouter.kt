/*
 * Navigation contract for the full-list alert. close() lets the presenter dismiss the screen.
 */
package com.telsalia.bigpay.ui.payment.remittances.fulllistofsavedrecipients

import mvp.BaseRouter

interface FullListOfRecipientAlertRouter : BaseRouter
{
	fun close()
}
