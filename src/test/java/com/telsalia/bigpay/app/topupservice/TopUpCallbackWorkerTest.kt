/*
 * Runs TopUpCallbackWorker once against the fake payment server behind SignedIn, with top-up
 * callbacks queued in BigPayPreferences. Each test seeds server top-ups and stored callbacks, runs
 * the worker, then checks the Result, each top-up's state, the user's balance and what is still
 * queued. A callback the server settles, as success or failure, leaves the queue. One the server
 * has no top-up for stays queued and turns the result into Retry.
 */
package com.telsalia.bigpay.app.topupservice

import androidx.work.ListenableWorker
import androidx.work.WorkerParameters
import core.BigPayPreferences
import core.TopUpCallback
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import server.PaymentState
import java.math.BigDecimal
import java.util.concurrent.TimeUnit
import support.SignedIn
import support.awaitMain

@RunWith(RobolectricTestRunner::class)
class TopUpCallbackWorkerTest {

    private val signedIn = SignedIn()
    private val app = signedIn.app
    private val server = signedIn.server
    private val preferences get() = com.telsalia.bigpay.app.BigPayApp[app].get(BigPayPreferences::class.java)

    @After
    fun stop() = signedIn.close()

    private fun run(): ListenableWorker.Result {
        // awaitMain waits until the future is done, so get with a zero timeout cannot block or
        // time out.
        val future = TopUpCallbackWorker(app, WorkerParameters()).startWork()
        awaitMain { future.isDone }
        return future.get(0, TimeUnit.SECONDS)
    }

    @Test
    fun aPendingCallbackIsResentAndTheBalanceGrows() {
        server.state.payments.topUps["PR-1"] = PaymentState.TopUp("PR-1", "user-1", BigDecimal("50.00"))
        // With no reason in the callback, the server marks PR-1 SUCCESS and credits its 50.00 to
        // user-1.
        preferences.addTopUpCallback(TopUpCallback("PR-1", null))

        val result = run()

        assertTrue(result is ListenableWorker.Result.Success)
        assertEquals(BigDecimal("50.00"), server.state.payments.balance("user-1"))
        assertEquals("SUCCESS", server.state.payments.topUps["PR-1"]!!.state)
        assertTrue(preferences.getTopUpCallbacksToRetry().isEmpty())
    }

    @Test
    fun aCallbackTheServerRefusesStaysForTheNextRun() {
        server.state.payments.topUps["PR-2"] = PaymentState.TopUp("PR-2", "user-1", BigDecimal("20"))
        // A reason makes the server record FAIL for PR-2 and credit nothing. PR-404 has no top-up
        // on the server at all.
        preferences.addTopUpCallback(TopUpCallback("PR-2", "BUYER_LOGIN_CANCELLED"))
        preferences.addTopUpCallback(TopUpCallback("PR-404", null))

        val result = run()

        // The refused payment is settled (and forgotten); the unknown one waits for a retry.
        assertTrue(result is ListenableWorker.Result.Retry)
        assertEquals("FAIL", server.state.payments.topUps["PR-2"]!!.state)
        assertEquals(BigDecimal.ZERO, server.state.payments.balance("user-1"))
        assertEquals(listOf(TopUpCallback("PR-404", null)), preferences.getTopUpCallbacksToRetry())
    }

    @Test
    fun withNothingStoredTheWorkIsDoneAtOnce() {
        assertTrue(run() is ListenableWorker.Result.Success)
        // With nothing queued, no request reaches the server.
        assertTrue(server.requests.isEmpty())
    }
}
