/*
 * Lets the note presenter end the screen; the activity implements close with finish.
 */
package com.telsalia.bigpay.ui.main.transactiondetail.note

import mvp.BaseRouter

internal interface TransactionNoteRouter : BaseRouter {
    fun close()
}
