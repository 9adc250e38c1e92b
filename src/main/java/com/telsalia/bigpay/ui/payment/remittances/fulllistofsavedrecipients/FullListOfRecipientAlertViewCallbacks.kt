/*
 * Marker view contract for the full-list alert. It adds no members to ViewCallbacks.
 */
package com.telsalia.bigpay.ui.payment.remittances.fulllistofsavedrecipients

import mvp.ViewCallbacks

interface FullListOfRecipientAlertViewCallbacks : ViewCallbacks
