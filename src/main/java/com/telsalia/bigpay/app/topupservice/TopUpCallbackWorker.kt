/*
 * WorkManager worker that re-sends stored top-up callbacks. startWork reads the pending list from
 * preferences and fires one resend per entry. Each success removes its entry. Both successes and
 * errors advance a shared counter. When the counter equals the number started, preferences are
 * read again: an empty list completes with success, and anything left asks WorkManager to retry.
 */
package com.telsalia.bigpay.app.topupservice

import android.content.Context
import androidx.concurrent.futures.CallbackToFutureAdapter
import androidx.work.ListenableWorker
import androidx.work.WorkerParameters
import com.google.common.util.concurrent.ListenableFuture
import com.telsalia.bigpay.app.BigPayApp
import com.telsalia.bigpay.model.network.response.TopUpResult
import core.BigPayPreferences
import interactors.ResendTopUpCallbackInteractor
import java.util.concurrent.atomic.AtomicInteger
import javax.inject.Inject
import rx.ResultHandler

class TopUpCallbackWorker(
    appContext: Context,
    params: WorkerParameters
) : ListenableWorker(appContext, params) {

    @Inject
    lateinit var resendTopUpCallbackInteractor: ResendTopUpCallbackInteractor

    @Inject
    lateinit var bigPayPreferences: BigPayPreferences

    init {
        // Runs in the constructor, so both injected fields are set before startWork reads them.
        BigPayApp[appContext].inject(this)
    }

    /**
     * Completed resends, successes and errors alike, during the current run; reset at the start of
     * each run.
     */
    private val pendingCount = AtomicInteger()

    override fun startWork(): ListenableFuture<Result> {
        return CallbackToFutureAdapter.getFuture { completer ->
            val callbacksToRetry = bigPayPreferences.getTopUpCallbacksToRetry()

            // Nothing stored means no resend is fired and the future completes at once.
            if (callbacksToRetry.isEmpty()) {
                completer.set(Result.success())

            } else {
                // Captured per run so that each completion is compared against this run's total.
                val startedCount = callbacksToRetry.size
                pendingCount.set(0)

                for (topUpCallback in callbacksToRetry) {
                    resendTopUpCallbackInteractor
                        .resend({ topUpResult: TopUpResult ->
                            bigPayPreferences.removeTopUpCallback(topUpCallback)
                            countDownAndComplete(completer, startedCount)
                        }, ResultHandler<Throwable> { countDownAndComplete(completer, startedCount) }, topUpCallback)
                }
            }
        }
    }

    private fun countDownAndComplete(completer: CallbackToFutureAdapter.Completer<Result>, startedCount: Int) {
        // Example: three callbacks give increments to 1, 2 and 3; only the third completion sets
        // the result.
        if (pendingCount.incrementAndGet() == startedCount) {
            // Triggered once all successes/errors have been processed.
            val remainingCallbacksToRetry = bigPayPreferences.getTopUpCallbacksToRetry()
            if (remainingCallbacksToRetry.isEmpty()) {
                completer.set(Result.success())
            } else {
                completer.set(Result.retry())
            }
        }
    }
}
