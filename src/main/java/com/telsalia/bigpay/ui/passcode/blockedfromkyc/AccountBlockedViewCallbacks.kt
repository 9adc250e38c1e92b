/*
 * View contract for the account-blocked screen, adding nothing to ViewCallbacks.
 */
package com.telsalia.bigpay.ui.passcode.blockedfromkyc

import mvp.ViewCallbacks

interface AccountBlockedViewCallbacks : ViewCallbacks
