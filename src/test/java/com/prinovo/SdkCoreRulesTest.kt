/*
 * Checks rules the SDK core applies before it talks to the backend. A revoked token fails prepare
 * with 401. An offline prepare opens no server session and refuses IDV sends with CORE_IS_OFFLINE.
 * A missing ID front keeps an IDV request from being filed. sendIdv collects errors until one of
 * the endings these tests expect.
 */
package com.prinovo

import android.app.Application
import com.prinovo.backend.Au10Backend
import com.prinovo.backend.BackendCallback
import com.prinovo.sdk.commons.Au10Error
import com.prinovo.sdk.core.Au10xCore
import com.prinovo.sdk.core.BackendSessionCache
import com.prinovo.sdk.core.OnPrepareCallback
import com.prinovo.sdk.errors.CoreErrorType
import com.prinovo.sdk.protocol.FeatureSessionError
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import server.IdentityCaptureServer

@RunWith(RobolectricTestRunner::class)
class SdkCoreRulesTest {
    private val app: Application = RuntimeEnvironment.getApplication()
    private lateinit var server: IdentityCaptureServer

    @Before
    fun setUp() {
        server = IdentityCaptureServer().start()
    }

    @After
    fun tearDown() {
        server.stop()
    }

    private fun sendIdv(): List<FeatureSessionError> {
        val errors = mutableListOf<FeatureSessionError>()
        var done = false
        Au10Backend.sendIDVerification(object : BackendCallback {
            // Stops after two errors or on the offline code. The missing-front case reports two
            // errors in turn: the missing-data code first, then the requirements-not-met message.
            // The offline case ends on its own code.
            override fun onError(error: FeatureSessionError) { errors.add(error); done = errors.size >= 2 || error.errorCode == CoreErrorType.CORE_IS_OFFLINE.code }
            // On success the returned list is empty.
            override fun onSuccess(result: String) { done = true }
        })
        waitFor { done }
        return errors
    }

    @Test
    fun revokedTokenIsRefused() {
        val token = server.issueToken("bigpay", listOf("media"))
        // Revoked after issuing, so the token is well formed but refused by the server.
        server.revoke(token)
        var error: Au10Error? = null
        Au10xCore.prepare(app, token, object : OnPrepareCallback {
            override fun onPrepared(sessionId: String) {}
            override fun onPrepareError(e: Au10Error) { error = e }
        })
        waitFor { error != null }
        assertEquals(401, error!!.errorCode)
        // A failed prepare must leave the core unprepared.
        assertFalse(Au10xCore.isPrepared())
    }

    @Test
    fun offlineSessionLicensesNoBackendRequest() {
        Au10xCore.prepare(app, server.issueToken("bigpay", listOf("media")), object : OnPrepareCallback {
            override fun onPrepared(sessionId: String) {}
            override fun onPrepareError(error: Au10Error) {}
        }, true)
        waitFor { Au10xCore.isPrepared() }
        assertTrue(Au10xCore.isOffline())
        val errors = sendIdv()
        assertEquals(CoreErrorType.CORE_IS_OFFLINE.code, errors.last().errorCode)
        // Offline, not even a session is opened on the server.
        assertTrue(server.sessions().isEmpty())
    }

    @Test
    fun verificationWithoutFrontSideIsNotSent() {
        val sessionId = prepareSdk(app, server.issueToken("bigpay", listOf("media")))
        // Clears the cached front side so the IDV send has no page.
        BackendSessionCache.getInstance()!!.stopIdFront()
        val errors = sendIdv()
        assertEquals(CoreErrorType.MISSING_ID_DOC_FRONT_DATA.code, errors[0].errorCode)
        assertEquals(Au10Backend.ERROR_REQUIREMENTS_NOT_MET, errors[1].errorMessage)
        assertTrue(server.session(sessionId)!!.requests.isEmpty())
    }
}
