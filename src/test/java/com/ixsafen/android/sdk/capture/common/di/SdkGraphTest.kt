/*
 * Builds an IxsafenConfig whose custom flow has one national identity document step. It starts
 * IxsafenCaptureActivity through the client the way a host app would, then drives the screen and
 * checks the result code and the analytics events it recorded. The last test calls the validation
 * mapper's factory directly with counting providers to show that the MRZ and barcode detectors are
 * made lazily, and only once.
 */
package com.ixsafen.android.sdk.capture.common.di

import android.app.Activity
import com.ixsafen.android.sdk.capture.ExitCode
import com.ixsafen.android.sdk.capture.IxsafenConfig
import com.ixsafen.android.sdk.capture.IxsafenFactory
import com.ixsafen.android.sdk.capture.detector.barcode.BarcodeDetector
import com.ixsafen.android.sdk.capture.detector.mrz.MRZDetector
import com.ixsafen.android.sdk.capture.native_detector.NativeDetector
import com.ixsafen.android.sdk.capture.ui.IxsafenCaptureActivity
import com.ixsafen.android.sdk.capture.ui.IxsafenPresenter
import com.ixsafen.android.sdk.capture.ui.options.stepbuilder.DocumentCaptureStepBuilder
import org.junit.Assert.assertEquals
import org.junit.Assert.assertSame
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import java.util.Base64

/** Job 5 (area C): the capture flow the app starts runs on the SDK's object graph. */
@RunWith(RobolectricTestRunner::class)
class SdkGraphTest {
    private val config = IxsafenConfig.builder(RuntimeEnvironment.getApplication())
        .withSDKToken(
            listOf("{\"alg\":\"none\"}", "{\"url\":\"http://127.0.0.1:8080/ixsafen/\"}", "sig").joinToString(".") {
                Base64.getUrlEncoder().withoutPadding().encodeToString(it.toByteArray())
            }
        )
        .withCustomFlow(arrayOf(DocumentCaptureStepBuilder.forNationalIdentity().build()))
        .build()

    private fun openCapture(): IxsafenCaptureActivity {
        val host = Robolectric.buildActivity(Activity::class.java).setup().get()
        // Request code 7; the capture activity is then built from the intent the host was asked to
        // start.
        IxsafenFactory.create(host).client.startActivityForResult(host, 7, config)
        return Robolectric.buildActivity(IxsafenCaptureActivity::class.java, shadowOf(host).nextStartedActivity).setup().get()
    }

    @Test
    fun anIdCardIsPhotographedOnBothSidesAndTheFlowIsTracked() {
        val screen = openCapture()
        // Two presses take the front and back photos; after the second the flow finishes with
        // RESULT_OK.
        screen.takePhoto.performClick()
        screen.takePhoto.performClick()

        assertEquals(Activity.RESULT_OK, shadowOf(screen).resultCode)
        // The flow-started event reports photos as the string "2", one per card side, and each
        // photo event names the side taken, front first.
        assertEquals(
            listOf(
                IxsafenPresenter.EVENT_FLOW_STARTED to mapOf("photos" to "2"),
                IxsafenPresenter.EVENT_PHOTO_TAKEN to mapOf("subject" to "NATIONAL_IDENTITY_CARD: FRONT"),
                IxsafenPresenter.EVENT_PHOTO_TAKEN to mapOf("subject" to "NATIONAL_IDENTITY_CARD: BACK"),
                IxsafenPresenter.EVENT_FLOW_COMPLETED to emptyMap(),
            ),
            screen.component.analyticsInteractor().events.map { it.name to it.properties },
        )
    }

    @Test
    fun leavingTheFlowIsTrackedWithItsExitCode() {
        val screen = openCapture()
        // onBackPressed is deprecated, hence the suppression; pressing back leaves the flow with
        // RESULT_CANCELED and a final exit event carrying USER_LEFT_ACTIVITY.
        @Suppress("DEPRECATION")
        screen.onBackPressed()

        assertEquals(Activity.RESULT_CANCELED, shadowOf(screen).resultCode)
        assertEquals(
            mapOf("exit_code" to ExitCode.USER_LEFT_ACTIVITY.name),
            screen.component.analyticsInteractor().events.last { it.name == IxsafenPresenter.EVENT_FLOW_EXITED }.properties,
        )
    }

    @Test
    fun theValidationMapperMakesTheMrzAndBarcodeDetectorsOnlyWhenFirstAskedAndOnce() {
        var mrzMade = 0
        var barcodeMade = 0
        // Each provider is a lambda that counts how often it is asked to create a detector.
        val factory = SdkModule_ProvideOnDeviceValidationMapperFactory.create(
            SdkModule(config),
            { NativeDetector() },
            { mrzMade++; MRZDetector() },
            { barcodeMade++; BarcodeDetector() },
        )
        val transformer = factory.get()
        // Creating the mapper must call neither detector provider.
        assertEquals(0 to 0, mrzMade to barcodeMade)

        // Two reads give the same instance at the cost of one MRZ creation, while the barcode
        // provider stays untouched.
        assertSame(transformer.mrzDetector.get(), transformer.mrzDetector.get())
        assertEquals(1 to 0, mrzMade to barcodeMade)
    }
}
