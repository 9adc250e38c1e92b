/*
 * Asks the server once how long the passcode stays blocked and turns the seconds it returns into a
 * deadline. Through a main-looper handler it then redraws the minutes and seconds left once a
 * second until the deadline passes, when the router opens the forgot-passcode screen. The deadline
 * outlives detach, so a view attached again resumes the countdown without a new request.
 */
package restorepasscode

import android.os.Handler
import android.os.Looper
import android.os.SystemClock
import api.ApiExecutor
import api.PasscodeApi
import com.telsalia.bigpay.ui.passcode.blocked.BlockedRestorePasscodeRouter
import com.telsalia.bigpay.ui.passcode.blocked.BlockedRestorePasscodeViewCallbacks
import mvp.BasePresenter
import javax.inject.Inject

/**
 * The passcode is blocked after too many wrong tries: the screen counts down the time the server
 * gives (minutes and seconds); when it is over, the passcode can be restored.
 */
class BlockedRestorePasscodePresenter @Inject constructor(
    private val api: PasscodeApi,
    private val executor: ApiExecutor,
) : BasePresenter<BlockedRestorePasscodeViewCallbacks, BlockedRestorePasscodeRouter>() {

    private val handler = Handler(Looper.getMainLooper())
    /**
     * Elapsed-realtime millisecond when the block ends, immune to wall-clock changes; 0 means no
     * answer has arrived yet.
     */
    private var unblockedAt = 0L
    private val tick = object : Runnable {
        override fun run() = showTimeLeft()
    }

    override fun attachView(view: BlockedRestorePasscodeViewCallbacks) {
        super.attachView(view)
        if (unblockedAt != 0L) return showTimeLeft()
        view.showProgress(true)
        executor.enqueue(api.getPasscodeBlock()) { result ->
            this.view?.showProgress(false)
            result.onSuccess { block ->
                val seconds = block["secondsLeft"]?.toLongOrNull() ?: 0L
                // A missing or non-numeric secondsLeft counts as 0, so the next showTimeLeft opens
                // the forgot-passcode screen at once.
                unblockedAt = SystemClock.elapsedRealtime() + seconds * 1000L
                showTimeLeft()
            }.onFailure { this.view?.let { it.showError(it.getNetworkErrorMessage()) } }
        }
    }

    private fun showTimeLeft() {
        // Drops any pending tick first, so an attach during a running countdown never stacks two
        // loops.
        handler.removeCallbacks(tick)
        val screen = view ?: return
        // Rounds up to whole seconds: 1500 ms left gives (1500 + 999) / 1000 = 2, so 0 appears
        // only once the block is over.
        val left = ((unblockedAt - SystemClock.elapsedRealtime()) + 999) / 1000
        if (left <= 0) {
            router?.openForgotPasscode()
            return
        }
        // For example, 125 seconds left shows 2 minutes and "05".
        screen.showRetryTime((left / 60).toInt(), "%02d".format(left % 60))
        handler.postDelayed(tick, 1000L)
    }
}
