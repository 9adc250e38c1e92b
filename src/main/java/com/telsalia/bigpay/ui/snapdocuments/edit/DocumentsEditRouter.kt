/*
 * Adds a closeScreen step to the image-taking router contract.
 */
package com.telsalia.bigpay.ui.snapdocuments.edit

import com.telsalia.bigpay.ui.snapdocuments.BaseTakeImageRouter

interface DocumentsEditRouter : BaseTakeImageRouter {
    fun closeScreen()
}
