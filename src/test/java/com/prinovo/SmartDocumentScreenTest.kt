/*
 * Runs the document and proof-of-address capture screens the way the app's Flutter side opens
 * them. start_ui goes over the sdk_sdc_flutter channel on the app's cached engine. The host
 * FlutterBPActivity then starts the capture activity for a result, and Robolectric drives that
 * activity. Frames are pushed until the review preview shows, the review button is clicked, and
 * the activity's result is handed back to the host, which answers the pending start_ui call. setUp
 * needs the signed-in state, the local server and a camera feature before the host is built.
 * tearDown clears the config keys tests set, stops the session and server, and closes the
 * signed-in state.
 */
package com.prinovo

import android.Manifest
import android.app.Activity
import android.app.Application
import android.content.pm.PackageManager
import android.telephony.TelephonyManager
import android.view.View
import android.view.ViewGroup
import android.widget.ListView
import android.widget.TextView
import androidx.fragment.app.FragmentActivity
import com.prinovo.backend.BackendCache
import com.prinovo.sdk.commons.Au10Error
import com.prinovo.sdk.core.Au10xCore
import com.prinovo.sdk.core.OnPrepareCallback
import com.prinovo.sdk.core.ConfigManager
import com.prinovo.sdk_sdc_flutter.POAUIActivity
import com.prinovo.sdk_sdc_flutter.SDCUIActivity
import com.prinovo.sdk.commons.StringQuadFlag
import com.telsalia.bigpay.app.BigPayApp
import com.telsalia.bigpay.flutter.FlutterBPActivity
import flutter.FlutterArgs
import io.flutter.embedding.engine.FlutterEngine
import io.flutter.embedding.engine.FlutterEngineCache
import io.flutter.plugin.common.MethodChannel
import org.junit.After
import org.json.JSONObject
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.android.controller.ActivityController
import org.robolectric.annotation.GraphicsMode
import server.IdentityCaptureServer
import support.SignedIn
import java.io.File

/**
 * The document capture screen, opened the way the Dart side opens it through the SDC plug-in on the
 * app's Flutter engine, shown by the app's Flutter screen.
 */
@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
class SmartDocumentScreenTest {
    private val app: Application = RuntimeEnvironment.getApplication()
    private lateinit var signedIn: SignedIn
    private lateinit var server: IdentityCaptureServer
    private lateinit var engine: FlutterEngine
    private lateinit var host: Activity
    private lateinit var screenController: ActivityController<out Activity>

    @Before
    fun setUp() {
        signedIn = SignedIn()
        server = IdentityCaptureServer().start()
        shadowOf(app.packageManager).setSystemFeature(PackageManager.FEATURE_CAMERA, true)
        // Taken from FlutterEngineCache under the app's id, so the engine must already be cached;
        // the !! fails setUp otherwise.
        engine = FlutterEngineCache.getInstance().get(BigPayApp.FLUTTER_ENGINE_ID)!!
        val launcher = Robolectric.buildActivity(Activity::class.java).setup().get()
        // start only records the launch on the launcher activity; the host is then built from that
        // started intent.
        FlutterBPActivity.start(launcher, FlutterArgs())
        host = Robolectric.buildActivity(FlutterBPActivity::class.java, shadowOf(launcher).nextStartedActivity).setup().get()
    }

    @After
    fun tearDown() {
        // ConfigManager.config lives beyond a single test, so the keys tests put are removed here.
        // Otherwise they would steer later tests.
        ConfigManager.config.remove("autoClassification")
        ConfigManager.config.remove("classifications")
        ConfigManager.config.remove("selectedClassification")
        Au10xCore.getInstance(app).stopSession()
        server.stop()
        signedIn.close()
    }

    /** Sends the call from Dart; the returned list holds the answer once it comes. */
    private fun dartCall(method: String, args: Any?, channel: String = "sdk_sdc_flutter"): MutableList<Any?> {
        // Not awaited here: start_ui answers only once the capture screen's result reaches the
        // host. Callers therefore keep the list and check it later.
        val answer = mutableListOf<Any?>()
        MethodChannel(engine.dartExecutor.getDartSide(), channel).invokeMethod(method, args, object : MethodChannel.Result {
            override fun success(result: Any?) { answer.add(result) }
            override fun error(code: String, message: String?, details: Any?) { answer.add("error:$code") }
            override fun notImplemented() { answer.add("notImplemented") }
        })
        return answer
    }

    private fun openScreen(poa: Boolean = false): Activity {
        val answer = dartCall("start_ui", mapOf("isFrontSide" to true, "isPOA" to poa))
        // No answer yet: the call stays open while the screen is up.
        assertTrue(answer.isEmpty())
        // The host must have started the capture activity for a result; its intent is reused to
        // build the screen.
        val started = shadowOf(host).nextStartedActivityForResult
        val screenClass = if (poa) POAUIActivity::class.java else SDCUIActivity::class.java
        assertEquals(screenClass.name, started.intent.component!!.className)
        screenController = Robolectric.buildActivity(screenClass, started.intent).setup()
        return screenController.get().also {
            // (proof of address opens on its intro page: the camera starts later)
            if (!poa) waitFor { Au10xCore.getInstance(app).getCurrentFeature() != null || it.findViewById<View>(com.prinovo.sdk.ui.R.id.permissionDeniedBackground) != null }
            // Kept so tests can read start_ui's answer after the screen's result reaches the host.
            pending = answer
        }
    }

    /**
     * Each openScreen replaces this with the list belonging to its own start_ui call.
     */
    private var pending: MutableList<Any?> = mutableListOf()

    @Test
    fun dartOpensTheScreenAndGetsTheApprovedPicture() {
        val sessionId = prepareSdk(app, server.issueToken("bigpay", listOf("media")))
        // The network country set here reappears, upper-cased, as MY in the usage event below.
        shadowOf(app.getSystemService(TelephonyManager::class.java)).setNetworkCountryIso("my")
        shadowOf(app).grantPermissions(Manifest.permission.CAMERA)
        val screen = openScreen()
        val title = screen.findViewById<TextView>(com.prinovo.sdk.ui.R.id.title)
        assertEquals("Front of your ID", title.text.toString())

        // The default card without a code. Frames go in until the review preview is visible, for
        // at most 60 s.
        waitFor(60000) {
            Au10xCore.getInstance(app).deliverFrame(cardFrame())
            screen.findViewById<View>(com.prinovo.sdk.ui.R.id.preview).visibility == View.VISIBLE
        }
        assertEquals("Check your picture", title.text.toString())
        // Approving the picture finishes the screen with its result.
        screen.findViewById<View>(com.prinovo.sdk.ui.R.id.reviewPrimaryButton).performClick()
        waitFor { screen.isFinishing }

        val result = shadowOf(screen)
        // An approved capture finishes with result code 1212 and the image path as an extra.
        assertEquals(1212, result.resultCode)
        val imagePath = result.resultIntent.getStringExtra("imagePath")!!
        assertTrue(File(imagePath).isFile)
        // The cached ID front points at the same file as the screen's result.
        assertEquals(imagePath, BackendCache.getInstance().getIdFront()!!.imageFile.absolutePath)

        // Hands the result to the host as the system would; the host then answers start_ui.
        shadowOf(host).receiveResult(screen.intent, result.resultCode, result.resultIntent)
        val sdc = (pending.single() as Map<*, *>)["sdc"] as Map<*, *>
        // Status 200 and the same path come back inside the sdc map.
        assertEquals(200, sdc["status"])
        assertEquals(imagePath, sdc["imagePath"])

        // the closed screen ends the capture session: its usage events go out with the phone's country
        screenController.pause().stop().destroy()
        val usage = server.session(sessionId)!!.usageEvents
        // A lambda, so each poll searches the list again. The opening event is the one carrying
        // osName for this session.
        val opening = { usage.firstOrNull { it.has("osName") && it.getString("sessionId") == sessionId } }
        waitFor { opening() != null }
        assertEquals("MY", opening()!!.getString("country"))
    }

    @Test
    fun aMalaysianIdCardIsClassifiedAndSent() {
        val sessionId = prepareSdk(app, server.issueToken("bigpay", listOf("media", "fec")))
        // Turns on auto-classification for this test only; tearDown removes the key.
        ConfigManager.config.put("autoClassification", true)
        shadowOf(app).grantPermissions(Manifest.permission.CAMERA)
        val screen = openScreen()
        waitFor(60000) {
            // The card carries this code as a QR at its top right, and the capture is expected to
            // be classified from it.
            Au10xCore.getInstance(app).deliverFrame(cardFrame(code = "I<MYSA12345678<5<<<<<<<<<<<<<<<"))
            screen.findViewById<View>(com.prinovo.sdk.ui.R.id.preview).visibility == View.VISIBLE
        }
        screen.findViewById<View>(com.prinovo.sdk.ui.R.id.reviewPrimaryButton).performClick()
        waitFor { screen.isFinishing }

        // The classification picked during capture is stored in the config as a StringQuadFlag.
        // Only its first, second and fourth parts are checked.
        val selected = ConfigManager.config.get("selectedClassification") as StringQuadFlag
        assertEquals(listOf("MYS", "MY", "ID card"), listOf(selected.first, selected.second, selected.fourth))
        shadowOf(host).receiveResult(screen.intent, shadowOf(screen).resultCode, shadowOf(screen).resultIntent)
        // pending fills once the host has answered start_ui.
        waitFor { pending.isNotEmpty() }
        // send_idv goes over the core plug-in's channel on the same engine.
        val sent = dartCall("send_idv", null, "com.prinovo.fluttersdk")
        waitFor { sent.isNotEmpty() }
        val beKit = (sent.single() as Map<*, *>)["beKit"] as Map<*, *>
        // The request the server filed carries the id that comes back as requestID.
        assertEquals(server.session(sessionId)!!.requests.single().requestId, beKit["requestID"])
    }

    @Test
    fun dartChecksAStillImageWithoutACameraSession() {
        // offline, the saved picture is the answer (the service's answer is read back with
        // BitmapFactory.decodeFile, which needs --add-opens java.io on Java 17)
        Au10xCore.prepare(app, server.issueToken("bigpay", listOf("media")), object : OnPrepareCallback {
            override fun onPrepared(sessionId: String) {}
            override fun onPrepareError(error: Au10Error) {}
        }, true)
        // Offline prepare, set by the trailing true. The callbacks are ignored, so the wait is on
        // isPrepared.
        waitFor { Au10xCore.isPrepared() }
        val photo = saveJpeg(cardFrame(), app.cacheDir, "card.jpg")
        // upload works on a saved file: no screen is opened and no frames are delivered.
        val answer = dartCall("upload", mapOf("imagePath" to photo.path, "isFrontSide" to true))
        waitFor(60000) { answer.isNotEmpty() }
        val sdc = (answer.single() as Map<*, *>)["sdc"] as Map<*, *>
        // The answer's sdc map carries a path to an existing file.
        assertTrue(File(sdc["imagePath"] as String).isFile)
    }

    @Test
    fun aRecreatedScreenHoldsOneCapture() {
        prepareSdk(app, server.issueToken("bigpay", listOf("media")))
        shadowOf(app).grantPermissions(Manifest.permission.CAMERA)
        openScreen()
        // recreate destroys the screen and rebuilds it from saved state; afterwards it must hold
        // exactly one fragment.
        val screen = screenController.recreate().get() as FragmentActivity
        assertEquals(1, screen.supportFragmentManager.fragments.size)
    }

    @Test
    fun anotherScreensCancelledResultIsNotTakenForTheOpenCapture() {
        prepareSdk(app, server.issueToken("bigpay", listOf("media")))
        shadowOf(app).grantPermissions(Manifest.permission.CAMERA)
        openScreen()
        // A cancelled result with request code 7, as from some other screen, reaches the host. It
        // must not answer the open start_ui call.
        shadowOf(host).callOnActivityResult(7, Activity.RESULT_CANCELED, null)
        assertTrue(pending.isEmpty())
    }

    @Test
    fun withoutCameraPermissionTheScreenOffersSettings() {
        prepareSdk(app, server.issueToken("bigpay", listOf("media")))
        // Denied before the screen opens, so openScreen's wait ends on the permission-denied
        // background.
        shadowOf(app).denyPermissions(Manifest.permission.CAMERA)
        val screen = openScreen()
        assertEquals("Camera access denied", screen.findViewById<TextView>(com.prinovo.sdk.ui.R.id.title).text.toString())
        // The denied page offers a button to the system settings instead of a retry.
        assertEquals("Open Settings", screen.findViewById<TextView>(com.prinovo.sdk.ui.R.id.allowPermissionButton).text.toString())
    }

    @Test
    fun anUnrecognisedDocumentShowsTheAcceptedOnesOfTheUsersCountryOnceThenGoesThrough() {
        prepareSdk(app, server.issueToken("bigpay", listOf("media", "fec")))
        // Auto-classification is on, and MYS accepts MyKad and Passport. Both are expected in the
        // list below, whatever their flag values.
        ConfigManager.config.put("autoClassification", true)
            .put("classifications", JSONObject().put("MYS", JSONObject().put("MyKad", true).put("Passport", false)))
        // The SIM country is set to my, and the panel below is expected to name Malaysia.
        shadowOf(app.getSystemService(TelephonyManager::class.java)).setSimCountryIso("my")
        shadowOf(app).grantPermissions(Manifest.permission.CAMERA)
        val screen = openScreen()
        // Pushes plain card frames until the review shows, then approves; it is used twice below.
        val capture = {
            waitFor(60000) {
                Au10xCore.getInstance(app).deliverFrame(cardFrame())
                screen.findViewById<View>(com.prinovo.sdk.ui.R.id.preview).visibility == View.VISIBLE
            }
            screen.findViewById<View>(com.prinovo.sdk.ui.R.id.reviewPrimaryButton).performClick()
        }
        capture()
        // the service cannot tell the card's country: the user is shown what their country accepts
        waitFor { screen.findViewById<View>(com.prinovo.smartDocument_ui.R.id.acceptableIcon) != null }
        val title = screen.findViewById<TextView>(com.prinovo.sdk.ui.R.id.title)
        assertEquals("We could not recognise your document", title.text.toString())
        assertEquals("Malaysia", screen.findViewById<TextView>(com.prinovo.smartDocument_ui.R.id.country).text.toString())
        val accepted = screen.findViewById<ListView>(com.prinovo.smartDocument_ui.R.id.list).adapter
        // Both configured documents are listed.
        assertEquals(listOf("MyKad", "Passport"), (0 until accepted.count).map { accepted.getItem(it) })

        // the user opens the list of countries and picks theirs: the panel shows what it accepts
        screen.findViewById<View>(com.prinovo.smartDocument_ui.R.id.country).performClick()
        // Tapping the country opens the country picker, which is shown once resultTitle exists.
        waitFor { screen.findViewById<View>(com.prinovo.smartDocument_ui.R.id.resultTitle) != null }
        assertEquals("Select the issuing country", title.text.toString())
        val panel = screen.findViewById<ViewGroup>(com.prinovo.smartDocument_ui.R.id.customLayoutIncluder)
        // The picker is the last child added to customLayoutIncluder; its list is expected to
        // start with Malaysia.
        val countries = panel.getChildAt(panel.childCount - 1).findViewById<ListView>(com.prinovo.smartDocument_ui.R.id.list)
        assertEquals("Malaysia", countries.adapter.getItem(0))
        // performItemClick needs a row view, so one is built from the adapter for position 0.
        countries.performItemClick(countries.adapter.getView(0, null, countries), 0, 0)
        // Picking a country closes the picker; the panel returns with the same country and two
        // documents.
        waitFor { screen.findViewById<View>(com.prinovo.smartDocument_ui.R.id.resultTitle) == null }
        assertEquals("We could not recognise your document", title.text.toString())
        assertEquals("Malaysia", screen.findViewById<TextView>(com.prinovo.smartDocument_ui.R.id.country).text.toString())
        assertEquals(2, screen.findViewById<ListView>(com.prinovo.smartDocument_ui.R.id.list).adapter.count)

        // a second try is not classified again: the picture goes through
        screen.findViewById<View>(com.prinovo.smartDocument_ui.R.id.tryAgain).performClick()
        // The second capture is not sent for classification again, so approving finishes the
        // screen with 1212.
        capture()
        waitFor { screen.isFinishing }
        assertEquals(1212, shadowOf(screen).resultCode)
    }

    @Test
    fun proofOfAddressShowsItsIntroThenCapturesTheBill() {
        prepareSdk(app, server.issueToken("bigpay", listOf("media")))
        shadowOf(app).grantPermissions(Manifest.permission.CAMERA)
        // The proof-of-address screen opens on its intro, so openScreen does not wait for a
        // capture feature here.
        val screen = openScreen(poa = true)
        val title = screen.findViewById<TextView>(com.prinovo.sdk.ui.R.id.title)
        assertEquals("Proof of address", title.text.toString())
        val start = screen.findViewById<TextView>(com.prinovo.smartDocument_ui.R.id.startButton)
        assertEquals("Start", start.text.toString())
        // Start replaces the intro with the capture page and its instruction.
        start.performClick()
        assertEquals(null, screen.findViewById<View>(com.prinovo.smartDocument_ui.R.id.startButton))
        assertEquals("Take a photo of the page or upload a file",
            screen.findViewById<TextView>(com.prinovo.sdk.ui.R.id.errorMessage).text.toString())

        // The same page as the bill in the other proof-of-address test: a light 200 x 283 px page
        // on a dark background in a 480 x 640 frame.
        val bill = android.graphics.Bitmap.createBitmap(480, 640, android.graphics.Bitmap.Config.ARGB_8888).apply {
            android.graphics.Canvas(this).apply {
                drawColor(android.graphics.Color.rgb(40, 35, 30))
                drawRect(140f, 180f, 340f, 463f, android.graphics.Paint().apply { color = android.graphics.Color.rgb(245, 245, 240) })
            }
        }
        // frames at a camera's pace: the page has to be held for the capture delay; each frame its
        // own bitmap, as from a camera (a capture recycles the frames still queued)
        waitFor(60000) {
            // copy(config, false) makes an immutable copy. The original bill is never delivered,
            // so it stays usable for the next copy.
            Au10xCore.getInstance(app).deliverFrame(bill.copy(bill.config, false))
            // Together with waitFor's own 10 ms sleep, frames arrive roughly every 50 ms.
            Thread.sleep(40)
            screen.findViewById<View>(com.prinovo.sdk.ui.R.id.preview).visibility == View.VISIBLE
        }
        screen.findViewById<View>(com.prinovo.sdk.ui.R.id.reviewPrimaryButton).performClick()
        waitFor { screen.isFinishing }
        assertEquals(1212, shadowOf(screen).resultCode)
        // The result's imagePath points at a file that was saved.
        assertTrue(File(shadowOf(screen).resultIntent.getStringExtra("imagePath")!!).isFile)
    }
}
