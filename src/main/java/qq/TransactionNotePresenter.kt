package qq

import api.ApiExecutor
import api.TransactionsApi
import com.telsalia.bigpay.ui.main.transactiondetail.note.TransactionNoteRouter
import com.telsalia.bigpay.ui.main.transactiondetail.note.TransactionNoteViewCallbacks
import java.io.IOException
import javax.inject.Inject

/**
 * The note on a transaction: shows the saved note, lets the user edit it when allowed, offers
 * saving only once the text differs from the saved note, and saves it on the server (trimmed)
 * before closing. A failed save keeps the screen open with the text and says why.
 */
internal class TransactionNotePresenter @Inject constructor(
    private val api: TransactionsApi,
    private val executor: ApiExecutor,
) : mvp.BasePresenter<TransactionNoteViewCallbacks, TransactionNoteRouter>() {

    private var transactionId = 0L
    private var initialNote = ""
    private var note: String? = null
    private var canEdit = true
    private var saving = false

    fun setTransactionId(id: Long) {
        transactionId = id
    }

    fun setInitialNote(note: String) {
        initialNote = note
    }

    fun setCanEdit(canEdit: Boolean) {
        this.canEdit = canEdit
    }

    override fun attachView(view: TransactionNoteViewCallbacks) {
        super.attachView(view)
        view.setNote(note ?: initialNote, true)
        view.setNoteEnabled(canEdit && !saving)
        view.setSaveVisible(canEdit)
        view.setSaveEnabled(isChanged())
        view.showLoading(saving)
        if (canEdit && !saving) view.showKeyboard() else view.hideKeyboard()
    }

    fun onNoteChanged(text: String) {
        note = text
        view?.setSaveEnabled(isChanged())
    }

    fun onSaveClicked(text: String) {
        if (!canEdit || saving) return
        note = text
        if (!isChanged()) return
        if (transactionId <= 0) {
            view?.showErrorDialog()
            return
        }
        saving = true
        view?.hideKeyboard()
        view?.showLoading(true)
        executor.enqueue(api.saveNote(TransactionsApi.TransactionNote(transactionId, text.trim()))) { result ->
            saving = false
            result.onSuccess { saved ->
                initialNote = saved.note
                note = saved.note
                router?.close()
            }.onFailure { error ->
                val shown = view ?: return@onFailure
                shown.showLoading(false)
                shown.setNoteEnabled(true)
                shown.showError(if (error is IOException) shown.getNetworkErrorMessage() else shown.getServerErrorMessage())
            }
        }
    }

    private fun isChanged(): Boolean = (note ?: initialNote).trim() != initialNote.trim()
}
