/*
 * Exercises the screen channel handler attached to a real engine and a Robolectric activity. Each
 * test sends calls from the engine's Dart side and compares the captured reply. The tests cover
 * card key pairs and shared secrets, phone and country lookups, argument checks, and QR sealing
 * with the image saved through the content resolver. The location permission answer is covered
 * too. An error reply is recorded here with its message, not its code.
 */
package app.leanplum

import android.Manifest
import android.app.Activity
import android.graphics.Bitmap
import android.provider.MediaStore
import io.flutter.embedding.engine.FlutterEngine
import io.flutter.plugin.common.MethodChannel
import java.io.ByteArrayOutputStream
import org.junit.Assert.assertArrayEquals
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNotEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf

/** The screen channel ("com.bigpayme/screen") as the Dart side calls it. */
@RunWith(RobolectricTestRunner::class)
class ScreenMethodHandlerTest {
    private lateinit var activity: Activity
    private lateinit var dart: MethodChannel

    /**
     * Returns null when no reply came back before invokeMethod returned.
     */
    private fun call(method: String, arguments: Any?): Pair<String, Any?>? {
        var outcome: Pair<String, Any?>? = null
        dart.invokeMethod(method, arguments, object : MethodChannel.Result {
            override fun success(result: Any?) { outcome = "success" to result }
            override fun error(errorCode: String, errorMessage: String?, errorDetails: Any?) { outcome = "error" to errorMessage }
            override fun notImplemented() { outcome = "notImplemented" to null }
        })
        return outcome
    }

    @Before
    fun attach() {
        // setup() takes the activity through its lifecycle, so the handler gets a live activity
        // and its content resolver.
        activity = Robolectric.buildActivity(Activity::class.java).setup().get()
        val engine = FlutterEngine(RuntimeEnvironment.getApplication())
        ScreenMethodHandler(activity).setupMethodChannels(engine)
        dart = MethodChannel(engine.dartExecutor.dartSide, "com.bigpayme/screen")
    }

    @Test
    fun cardKeysAgreeTheSameSecretOnBothSides() {
        // Two separate calls give two independent pairs. Each side then combines the other side's
        // public key with its own private key.
        val ours = call("generateYCSCardKeyPair", null)!!.second as Map<*, *>
        val theirs = call("generateYCSCardKeyPair", null)!!.second as Map<*, *>
        val mine = call("deriveYCSCardSharedSecret", mapOf("theirPublicKey" to theirs["publicKey"], "ourPrivateKey" to ours["privateKey"], "context" to "card-1"))!!.second as ByteArray
        val other = call("deriveYCSCardSharedSecret", mapOf("theirPublicKey" to ours["publicKey"], "ourPrivateKey" to theirs["privateKey"], "context" to "card-1"))!!.second as ByteArray
        // Both directions must reach the same 32 bytes, while the context string alone (card-1
        // against card-2) changes the result.
        assertEquals(32, mine.size)
        assertArrayEquals(mine, other)
        val otherCard = call("deriveYCSCardSharedSecret", mapOf("theirPublicKey" to theirs["publicKey"], "ourPrivateKey" to ours["privateKey"], "context" to "card-2"))!!.second as ByteArray
        assertFalse(mine.contentEquals(otherCard))
    }

    @Test
    fun phoneNumbersAndCountriesAreAnswered() {
        assertEquals("success" to true, call("isPhoneNumberValid", mapOf("countryIsoCode" to "MY", "phoneNumber" to "0123456789")))
        // For MY the ten-digit local form passes and two digits are refused.
        assertEquals("success" to false, call("isPhoneNumberValid", mapOf("countryIsoCode" to "MY", "phoneNumber" to "12")))
        assertEquals("success" to listOf("Malaysia", "Singapore"), call("getCountryNames", mapOf("countryCodes" to listOf("MY", "SG"), "locale" to "en")))
        // getCountryList answers a list of maps, and phoneCode comes back as an Int, not a string.
        val malaysia = (call("getCountryList", null)!!.second as List<*>).map { it as Map<*, *> }.single { it["isoCode"] == "MY" }
        assertEquals(60, malaysia["phoneCode"])
        assertEquals("Malaysia", malaysia["name"])
    }

    @Test
    fun missingArgumentsAreRefused() {
        assertEquals("error" to "Argument is null", call("setAnalyticsUserId", null))
        // Missing flow arguments are not a channel error. The call succeeds with a map that flags
        // them, both when type is absent and when type is given but the rest are still missing.
        assertEquals("success" to mapOf("missing_required_arguments" to "error"), call("runIxsafenFlow", mapOf("token" to "t")))
        assertEquals("success" to mapOf("missing_required_arguments" to "error"), call("runIxsafenFlow", mapOf("token" to "t", "type" to "DRIVING_LICENCE")))
        // Only the reply kind is checked here, not the message.
        assertTrue(call("generateSharedKey", emptyMap<String, Any>())!!.first == "error")
        assertEquals("notImplemented" to null, call("noSuchCall", null))
    }

    @Test
    fun callsWithNothingToReturnAreStillAnswered() {
        assertEquals("error" to "Argument is null", call("formatDisplayPhoneNumber", null))
        // Even with no value to give back, the call replies success with null, so the Dart side's
        // call completes.
        assertEquals("success" to null, call("openAppSettings", null))
    }

    @Test
    fun aBigPayQrIsSealedAndReadBackAndItsImageIsSavedToThePictures() {
        val sealed = call("encryptBigPayQR", "bigpay://pay?user=42")!!.second as String
        assertNotEquals("bigpay://pay?user=42", sealed)
        assertEquals("success" to "bigpay://pay?user=42", call("decryptBigPayQR", sealed))

        // An 8x8 bitmap compressed to PNG gives real image bytes. The handler records them as
        // exactly one insert on the shadow content resolver, under a .jpeg display name.
        val image = ByteArrayOutputStream().also { Bitmap.createBitmap(8, 8, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, it) }
        assertEquals("success" to true, call("saveImageToLibrary", image.toByteArray()))
        val saved = shadowOf(activity.contentResolver).insertStatements.single()
        assertEquals("MyBigpayQR.jpeg", saved.contentValues.getAsString(MediaStore.Images.Media.DISPLAY_NAME))
    }

    @Test
    fun theLocationPermissionIsAnsweredAsTheUserLeftIt() {
        // The permission is granted on the application before the call, and the reply reports it
        // as true.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION)
        assertEquals("success" to true, call("requestDeviceLocationPermission", null))
    }
}
