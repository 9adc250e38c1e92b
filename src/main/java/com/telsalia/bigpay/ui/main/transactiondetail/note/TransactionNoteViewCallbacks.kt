/*
 * Lists the screen updates that can be requested from the note activity: note text and cursor,
 * editability, Save button visibility and state, loading and keyboard, on top of NetworkView.
 */
package com.telsalia.bigpay.ui.main.transactiondetail.note

import com.telsalia.bigpay.ui.errorhandling.NetworkView

internal interface TransactionNoteViewCallbacks : NetworkView {

    fun setNote(note : String, showCursorAtEnd : Boolean)

    fun setNoteEnabled(enabled : Boolean)

    fun setSaveVisible(visible : Boolean)

    fun setSaveEnabled(enabled : Boolean)

    fun showLoading(show : Boolean)

    fun showKeyboard()

    fun hideKeyboard()

}
