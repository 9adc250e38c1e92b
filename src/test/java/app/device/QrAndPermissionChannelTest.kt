package app.device

import android.Manifest
import android.app.Activity
import android.graphics.Bitmap
import android.provider.MediaStore
import app.leanplum.ScreenMethodHandler
import io.flutter.embedding.engine.FlutterEngine
import io.flutter.plugin.common.MethodChannel
import java.io.ByteArrayOutputStream
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotEquals
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf

/** The BigPay QR cipher, the QR image saving and the location permission as the Dart side asks them on "com.bigpayme/screen". */
@RunWith(RobolectricTestRunner::class)
class QrAndPermissionChannelTest {
    private lateinit var activity: Activity
    private lateinit var dart: MethodChannel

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
        activity = Robolectric.buildActivity(Activity::class.java).setup().get()
        val engine = FlutterEngine(RuntimeEnvironment.getApplication())
        ScreenMethodHandler(activity).setupMethodChannels(engine)
        dart = MethodChannel(engine.dartExecutor.dartSide, "com.bigpayme/screen")
    }

    @Test
    fun aBigPayQrIsSealedAndReadBackAndItsImageIsSavedToThePictures() {
        val sealed = call("encryptBigPayQR", "bigpay://pay?user=42")!!.second as String
        assertNotEquals("bigpay://pay?user=42", sealed)
        assertEquals("success" to "bigpay://pay?user=42", call("decryptBigPayQR", sealed))

        val image = ByteArrayOutputStream().also { Bitmap.createBitmap(8, 8, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, it) }
        assertEquals("success" to true, call("saveImageToLibrary", image.toByteArray()))
        val saved = shadowOf(activity.contentResolver).insertStatements.single()
        assertEquals("MyBigpayQR.jpeg", saved.contentValues.getAsString(MediaStore.Images.Media.DISPLAY_NAME))
    }

    @Test
    fun theLocationPermissionIsAnsweredAsTheUserLeftIt() {
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION)
        assertEquals("success" to true, call("requestDeviceLocationPermission", null))
    }
}
