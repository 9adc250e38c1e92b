/*
 * Presenter-to-view contract for the support footer; it adds nothing to ViewCallbacks.
 */
package com.telsalia.bigpay.ui.help.supportfooter

import mvp.ViewCallbacks

interface SupportFooterViewCallbacks : ViewCallbacks
