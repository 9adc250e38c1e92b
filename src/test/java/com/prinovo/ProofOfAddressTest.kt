/*
 * Drives proof-of-address capture end to end under Robolectric against a local
 * IdentityCaptureServer. A drawn bill image is fed frame by frame into a PoaFeatureManager session
 * until a PoaResult comes back, and that result is then posted through
 * Au10Backend.sendProofOfAddress. Each test prepares the SDK with a freshly issued token, then
 * reads back what the server recorded under that session id. setUp starts the server and fakes a
 * camera with the permission granted before any test runs. tearDown stops the session before the
 * server. The shared waitFor pumps the main looper, so callbacks set the test's local variables on
 * the test thread.
 */
package com.prinovo

import android.Manifest
import android.app.Application
import android.content.pm.PackageManager
import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Paint
import com.prinovo.backend.Au10Backend
import com.prinovo.backend.BackendCache
import com.prinovo.backend.BackendCallback
import com.prinovo.backend.PersonalDetails
import com.prinovo.poa.PoaFeatureManager
import com.prinovo.poa.PoaResult
import com.prinovo.sdk.core.Au10xCore
import com.prinovo.sdk.core.comm.SessionCallback
import com.prinovo.sdk.protocol.Au10Update
import com.prinovo.sdk.protocol.FeatureSessionError
import com.prinovo.sdk.protocol.FeatureSessionResult
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertSame
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.GraphicsMode
import server.IdentityCaptureServer

@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
class ProofOfAddressTest {
    private val app: Application = RuntimeEnvironment.getApplication()
    private lateinit var server: IdentityCaptureServer

    @Before
    fun setUp() {
        server = IdentityCaptureServer().start()
        // Robolectric reports no camera and no grant unless told otherwise, so both are set before
        // a test starts a capture session.
        shadowOf(app.packageManager).setSystemFeature(PackageManager.FEATURE_CAMERA, true)
        shadowOf(app).grantPermissions(Manifest.permission.CAMERA)
    }

    @After
    fun tearDown() {
        // Stops any session a test started, before the server it talks to is shut down.
        Au10xCore.getInstance(app).stopSession()
        server.stop()
    }

    /** A bill on a table: a light A4-shaped page, upright. */
    private fun billFrame(): Bitmap {
        // Portrait frame of 480 x 640. The page spans 140..340 by 180..463, which is 200 x 283 px.
        // That is a height-to-width ratio of 1.415, close to A4's 297/210, with 140 px of table on
        // either side.
        val bitmap = Bitmap.createBitmap(480, 640, Bitmap.Config.ARGB_8888)
        Canvas(bitmap).apply {
            drawColor(Color.rgb(40, 35, 30))
            drawRect(140f, 180f, 340f, 463f, Paint().apply { color = Color.rgb(245, 245, 240) })
        }
        return bitmap
    }

    /**
     * Posts the details and pumps the looper until one of the two callbacks fires. The pair then
     * holds either the request id or the error, with the other left null. waitFor fails the test
     * after 30 s if neither arrives.
     */
    private fun send(details: PersonalDetails): Pair<String?, FeatureSessionError?> {
        var id: String? = null
        var error: FeatureSessionError? = null
        Au10Backend.sendProofOfAddress(details, object : BackendCallback {
            override fun onError(e: FeatureSessionError) { error = e }
            override fun onSuccess(result: String) { id = result }
        })
        waitFor { id != null || error != null }
        return Pair(id, error)
    }

    @Test
    fun billIsCapturedAndSentWithThePersonsDetails() {
        val sessionId = prepareSdk(app, server.issueToken("bigpay", listOf("media")))
        var result: FeatureSessionResult? = null
        Au10xCore.getInstance(app).startSession(PoaFeatureManager(app, null), null, object : SessionCallback {
            override fun onSessionResult(r: FeatureSessionResult) { result = r }
            override fun onSessionUpdate(update: Au10Update) {}
            override fun onSessionError(error: FeatureSessionError) {}
        })
        // Feeds a new bill frame on each poll, about every 10 ms plus looper time, until the
        // result callback has run. Fails after 20 s.
        waitFor(20000) {
            if (result == null) Au10xCore.getInstance(app).deliverFrame(billFrame())
            result != null
        }
        assertTrue(result is PoaResult)
        // The result passed to the callback must be the very object cached for sending.
        assertSame(result, BackendCache.getInstance().getPoa())

        val (requestId, error) = send(PersonalDetails("Ana", "Lim", "1 Jalan Ampang, Kuala Lumpur"))
        // single() also checks that exactly one request was filed for this session.
        val filed = server.session(sessionId)!!.requests.single()
        assertEquals(filed.requestId, requestId)
        assertEquals(null, error)
        // The bill goes up as exactly one part, named supp.
        assertEquals(setOf("supp"), filed.parts)
        assertEquals("Lim", filed.payload.getJSONObject("personalDataForDataVerification").getJSONObject("lastName").getString("value"))
    }

    @Test
    fun withoutACapturedBillNothingIsSent() {
        val sessionId = prepareSdk(app, server.issueToken("bigpay", listOf("media")))
        // Clears any cached bill so the send finds nothing to attach.
        BackendCache.getInstance().stopPoa()
        val (_, error) = send(PersonalDetails("Ana", "Lim", "1 Jalan Ampang"))
        assertEquals(Au10Backend.ERROR_REQUIREMENTS_NOT_MET, error!!.errorMessage)
        // The send is refused before reaching the server, so no request is recorded.
        assertTrue(server.session(sessionId)!!.requests.isEmpty())
    }

    @Test
    fun theResultHandlerCanSendTheBillAtOnce() {
        prepareSdk(app, server.issueToken("bigpay", listOf("media")))
        var sent: String? = null
        var error: FeatureSessionError? = null
        // Sends from inside onSessionResult. A send without a cached bill is refused (see the test
        // above), so a null error here shows the bill is already cached when the result callback
        // runs.
        Au10xCore.getInstance(app).startSession(PoaFeatureManager(app, null), null, object : SessionCallback {
            override fun onSessionResult(r: FeatureSessionResult) =
                Au10Backend.sendProofOfAddress(PersonalDetails("Ana", "Lim", "1 Jalan Ampang"), object : BackendCallback {
                    override fun onError(e: FeatureSessionError) { error = e }
                    override fun onSuccess(result: String) { sent = result }
                })
            override fun onSessionUpdate(update: Au10Update) {}
            override fun onSessionError(error: FeatureSessionError) {}
        })
        // Stops feeding frames once the send made from the callback has answered either way.
        waitFor(20000) {
            if (sent == null && error == null) Au10xCore.getInstance(app).deliverFrame(billFrame())
            sent != null || error != null
        }
        assertEquals(null, error)
    }
}
