/*
 * View contract for the add-number presenter, adding nothing beyond ViewCallbacks.
 */
package com.telsalia.bigpay.ui.payment.addnumber

import mvp.ViewCallbacks

interface AddNumberViewCallback : ViewCallbacks {
}
