/*
 * View contract that lets the status presenter choose the mode image.
 */
package com.telsalia.bigpay.ui.snapdocuments.reverificationstatus

import mvp.ViewCallbacks
import reverification.ReverificationMode

interface IdReverificationStatusViewCallbacks : ViewCallbacks {
    fun showMode(mode: ReverificationMode)
}
