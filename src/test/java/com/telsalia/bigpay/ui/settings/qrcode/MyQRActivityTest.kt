/*
 * Checks the my QR screen by decoding the code image it actually shows. The screen is built from
 * the intent that launchedFrom returns for its start helper. Native graphics mode gives the bitmap
 * real pixels to read. shownCode takes the bitmap from the image view, whitens a centre square and
 * decodes the result with ZXing's QR reader, so the text can be compared with the account the
 * server holds for user-1. The second test clears the sessions so the load fails and the error
 * screen opens for a result. It then restores the session and returns RESULT_OK to make the screen
 * load again.
 */
package com.telsalia.bigpay.ui.settings.qrcode

import android.app.Activity
import android.graphics.Bitmap
import android.graphics.drawable.BitmapDrawable
import android.widget.ImageView
import com.google.zxing.BinaryBitmap
import com.google.zxing.RGBLuminanceSource
import com.google.zxing.common.HybridBinarizer
import com.google.zxing.qrcode.QRCodeReader
import com.telsalia.bigpay.R
import com.telsalia.bigpay.ui.generic.GenericInformActivity
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.GraphicsMode
import support.SignedIn
import support.awaitMain
import support.launchedFrom

@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
class MyQRActivityTest {

    private val signedIn = SignedIn()

    @After
    fun close() = signedIn.close()

    private fun open(): MyQRActivity =
        Robolectric.buildActivity(MyQRActivity::class.java, launchedFrom { MyQRActivity.start(it) }.first).setup().get()

    /** What the QR code shown carries, read back from its picture with the centre covered as the icon laid over it covers it. */
    private fun shownCode(activity: MyQRActivity): String? {
        val bitmap: Bitmap = (activity.findViewById<ImageView>(R.id.my_qr_image).drawable as? BitmapDrawable)?.bitmap ?: return null
        // getPixels fills a row-major array whose stride is the width, so pixel (x, y) sits at y *
        // width + x, which the masking loop relies on.
        val pixels = IntArray(bitmap.width * bitmap.height).also { bitmap.getPixels(it, 0, bitmap.width, 0, 0, bitmap.width, bitmap.height) }
        // The 40dp icon over the 200dp code.
        val icon = bitmap.width / 5
        for (y in (bitmap.height - icon) / 2 until (bitmap.height + icon) / 2) for (x in (bitmap.width - icon) / 2 until (bitmap.width + icon) / 2) {
            pixels[y * bitmap.width + x] = android.graphics.Color.WHITE
        }
        // HybridBinarizer turns the luminance into black and white before the reader looks for the
        // code. decode throws when it finds no code, so null comes back only when the image holds
        // no bitmap drawable.
        return QRCodeReader().decode(BinaryBitmap(HybridBinarizer(RGBLuminanceSource(bitmap.width, bitmap.height, pixels)))).text
    }

    @Test
    fun inMalaysiaTheScreenShowsTheUsersDuitNowQrFromTheServer() {
        val activity = open()
        // The image is set only after the server replies, so the decode waits for a drawable to
        // exist.
        awaitMain { activity.findViewById<ImageView>(R.id.my_qr_image).drawable != null }

        // The expected text is a fixed prefix followed by the account from the server state, which
        // ties the shown code to the signed-in user.
        assertEquals("DUITNOW|" + signedIn.server.state.settings.duitNowAccount("user-1"), shownCode(activity))
        assertEquals(activity.getString(R.string.my_duitnow_qr), activity.supportActionBar!!.title.toString())
    }

    @Test
    fun aFailedLoadOpensTheErrorScreenAndTryingAgainShowsTheCode() {
        // With no sessions the server refuses the load request, which drives the screen to its
        // error path.
        signedIn.server.state.home.sessions.clear()
        val activity = open()
        // The error screen is started for a result. The wait only peeks at that queue, leaving the
        // entry for the next line to take.
        awaitMain { shadowOf(activity).peekNextStartedActivityForResult() != null }
        val error = shadowOf(activity).nextStartedActivityForResult
        assertEquals(GenericInformActivity::class.java.name, error.intent.component!!.className)

        signedIn.server.state.home.sessions["token-1"] = "user-1"
        // The session is restored before the result is delivered, so the retry this result
        // triggers can succeed.
        shadowOf(activity).receiveResult(error.intent, Activity.RESULT_OK, null)
        awaitMain { activity.findViewById<ImageView>(R.id.my_qr_image).drawable != null }
        assertEquals("DUITNOW|" + signedIn.server.state.settings.duitNowAccount("user-1"), shownCode(activity))
    }
}
