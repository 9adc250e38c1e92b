/*
 * Shows and edits the text note of one transaction, acting as both view and router for an injected
 * presenter. onCreate reads the transaction id, initial note and edit flag from the launching
 * intent and passes them to the presenter before any listener exists. Each text change and each
 * Save tap hands the current text to the presenter. The presenter holds this activity only between
 * onStart and onStop, so the view and router methods below are reachable only while it is visible.
 */
package com.telsalia.bigpay.ui.main.transactiondetail.note

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.text.Editable
import android.text.InputFilter
import android.text.TextWatcher
import android.view.WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE
import android.view.WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN
import android.view.WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_VISIBLE
import bn.ActivityTransactionNoteBinding
import com.telsalia.bigpay.R
import di.ActivityComponent
import analytics.ButtonLabel
import javax.inject.Inject
import base.BaseActivity
import pv.closeKeyboard
import pv.hideView
import pv.openKeyboard
import pv.setTrackedClickListener
import pv.showView
import pv.withFlag
import extensions.visible
import qq.TransactionNotePresenter
import qv.initToolbar

internal class TransactionNoteActivity : BaseActivity(), TransactionNoteRouter, TransactionNoteViewCallbacks {

    override fun shouldShowToolbar() = false

    override fun getScreenName() = "Transaction note"

    @Inject
    lateinit var presenter : TransactionNotePresenter

    private lateinit var binding : ActivityTransactionNoteBinding

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        binding = ActivityTransactionNoteBinding.inflate(layoutInflater)
        setContentView(binding.root)

        setupToolbar()

        // A launch without this extra is treated as editable.
        val canEdit = intent.getBooleanExtra(KEY_CAN_EDIT, true)

        // A missing id arrives as 0 and a missing note as an empty string; these run before
        // setupListeners and before onStart attaches the view.
        presenter.setTransactionId(intent.getLongExtra(KEY_TRANSACTION_ID, 0))
        presenter.setInitialNote(intent.getStringExtra(KEY_NOTE) ?: "")
        presenter.setCanEdit(canEdit)

        setupListeners()
        configureSoftInput(canEdit)
    }

    private fun setupToolbar() {
        initToolbar(getString(R.string.note), true)
    }

    private fun setupListeners() {
        binding.edtNote.addTextChangedListener(object : TextWatcher {
            override fun afterTextChanged(editable: Editable?) {
                presenter.onNoteChanged(binding.edtNote.text.toString())
            }

            override fun beforeTextChanged(sequence: CharSequence?, start: Int, count: Int, after: Int) {}
            override fun onTextChanged(sequence: CharSequence?, start: Int, before: Int, count: Int) {}
        })

        // The length filter applies to typing, pasting and setText alike, so any note longer than
        // 250 characters is cut to 250 when shown.
        binding.edtNote.filters = arrayOf<InputFilter>(InputFilter.LengthFilter(250))

        binding.btnSave.setTrackedClickListener(ButtonLabel.SAVE){
            presenter.onSaveClicked(binding.edtNote.text.toString())
        }

    }

    // The keyboard is kept open only while the note can be edited
    private fun configureSoftInput(canEdit: Boolean) {
        // Both states go through withFlag together with SOFT_INPUT_ADJUST_RESIZE.
        val editable = if (canEdit) SOFT_INPUT_STATE_ALWAYS_VISIBLE else SOFT_INPUT_STATE_ALWAYS_HIDDEN
        window.setSoftInputMode(editable.withFlag(SOFT_INPUT_ADJUST_RESIZE))
    }

    override fun close() = finish()

    /**
     * setText fires the TextWatcher, so text set here also reaches the presenter through
     * onNoteChanged.
     */
    override fun setNote(note: String, showCursorAtEnd: Boolean) {
        binding.edtNote.setText(note)

        if(showCursorAtEnd)
            // Places the cursor after the last character; a 12-character note gets selection index
            // 12.
            binding.edtNote.text?.let { binding.edtNote.setSelection(it.length) }
    }

    override fun setNoteEnabled(enabled: Boolean) {
        binding.edtNote.isEnabled = enabled
    }

    override fun setSaveEnabled(enabled: Boolean) {
        binding.btnSave.isEnabled = enabled
    }

    override fun setSaveVisible(visible: Boolean) {
        binding.btnSave.visible = visible
    }

    /**
     * Exactly one of the two views is shown: true reveals the progress bar and hides the content,
     * false does the reverse.
     */
    override fun showLoading(show: Boolean) {
        (if (show) binding.progressBar else binding.contentLayout).showView()
        (if (show) binding.contentLayout else binding.progressBar).hideView()
    }

    override fun showKeyboard() {
        binding.edtNote.openKeyboard()
    }

    override fun hideKeyboard() {
        binding.edtNote.closeKeyboard()
    }

    /**
     * Attached as both view and router because this activity implements both interfaces; onStop
     * undoes both.
     */
    override fun onStart() {
        super.onStart()
        presenter.attachView(this)
        presenter.attachRouter(this)

    }

    override fun onStop() {
        super.onStop()
        presenter.detachView(this)
        presenter.detachRouter(this)
    }

    override fun inject(component : ActivityComponent) = component.inject(this)


    /**
     * The extra keys are private, so launch is the only way shown here to build an intent that
     * onCreate can read.
     */
    companion object TransactionNoteLauncher {

        private const val KEY_TRANSACTION_ID = "KEY_TRANSACTION_ID"
        private const val KEY_NOTE = "KEY_NOTE"
        private const val KEY_CAN_EDIT = "KEY_CAN_EDIT"

        // Stores the three extras under the keys that onCreate reads back.
        fun launch(context: Context, transactionId : Long, note : String, canEdit : Boolean) {
            context.startActivity(
                Intent(context, TransactionNoteActivity::class.java)
                    .putExtra(KEY_TRANSACTION_ID, transactionId)
                    .putExtra(KEY_NOTE, note)
                    .putExtra(KEY_CAN_EDIT, canEdit))
        }

    }

}
