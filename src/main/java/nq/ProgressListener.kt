package nq

/** The list a detail screen was opened from: told when the detail closes, so it shows what changed there. */
interface ProgressListener {

    fun onTransactionDetailClosed()

    /** The locked transaction's detail finished; the same as a closed detail. */
    fun onFinished() = onTransactionDetailClosed()
}
