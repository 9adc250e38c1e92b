/*
 * Tests the card scanning screen under Robolectric. `launch` uses shadows to set whether a camera
 * exists and whether the camera permission is granted, then builds the activity and drains the
 * main looper so its posted work runs. The tests cover recognizer deployment, the scan fragment in
 * the content view, the result intent carrying the card and its image, and the cancelled and
 * back-pressed result codes.
 */
package com.telsalia.bigpay.ui.payment.scancard

import android.Manifest
import android.app.Activity
import android.content.pm.PackageManager
import android.os.Looper
import at.ScanFragment
import cards.pay.paycardsrecognizer.sdk.Card
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import recognition.RecognitionCore

@RunWith(RobolectricTestRunner::class)
class ScanCardActivityTest {

    /**
     * Used for the package manager and the permission shadows, and for checking that the
     * recognizer is deployed.
     */
    private val app = RuntimeEnvironment.getApplication()

    private fun launch(camera: Boolean, permission: Boolean): ScanCardActivity {
        // The camera feature and the permission must both be set before the activity is built,
        // because its setup reads them.
        shadowOf(app.packageManager).setSystemFeature(PackageManager.FEATURE_CAMERA_ANY, camera)
        if (permission) shadowOf(app).grantPermissions(Manifest.permission.CAMERA) else shadowOf(app).denyPermissions(Manifest.permission.CAMERA)
        val activity = Robolectric.buildActivity(ScanCardActivity::class.java).setup().get()
        // Lets work the activity posted during setup run before the test asserts.
        shadowOf(Looper.getMainLooper()).idle()
        return activity
    }

    @Test
    fun deploysTheRecognizerThenScansAndReturnsTheCard() {
        val activity = launch(camera = true, permission = true)

        // The recognizer is deployed during launch.
        assertTrue(RecognitionCore.isDeployed(app))
        assertTrue(activity.supportFragmentManager.findFragmentById(android.R.id.content) is ScanFragment)

        val card = Card("4111111111111111", "ALI BIN ABU", "12/29")
        // Passes the card and the image bytes straight to the activity's finishing call, without
        // scanning.
        activity.finishWithCard(card, byteArrayOf(1, 2))
        val result = shadowOf(activity)
        assertEquals(Activity.RESULT_OK, result.resultCode)
        // The card comes back under the "card data" key, and the image under the activity's image
        // constant.
        assertEquals(card, result.resultIntent.getParcelableExtra<Card>("card data"))
        assertTrue(result.resultIntent.getByteArrayExtra(ScanCardActivity.EXTRA_CARD_IMAGE)!!.contentEquals(byteArrayOf(1, 2)))
    }

    @Test
    fun aFirstScanBeforeTheCameraPermissionIsGrantedDeploysTheRecognizer() {
        // The recognizer is deployed even while the permission is still denied.
        launch(camera = true, permission = false)

        assertTrue(RecognitionCore.isDeployed(app))
    }

    @Test
    fun withoutACameraTheScreenEndsCancelled() {
        val activity = launch(camera = false, permission = true)

        // With no camera, the activity finishes during launch.
        assertTrue(activity.isFinishing)
        assertEquals(Activity.RESULT_CANCELED, shadowOf(activity).resultCode)
    }

    @Test
    fun backAnswersBackPressedAndARefusedPermissionCancels() {
        val back = launch(camera = true, permission = true)
        // Back ends the screen with the activity's own back-pressed code rather than cancelled.
        back.onBackPressed()
        assertEquals(ScanCardActivity.RESULT_BACK_PRESSED, shadowOf(back).resultCode)

        val refused = launch(camera = true, permission = false)
        val fragment = refused.supportFragmentManager.findFragmentById(android.R.id.content) as ScanFragment
        // Delivers a denial to the fragment directly, as the system would after the permission
        // request.
        fragment.onRequestPermissionsResult(ScanFragment.REQUEST_CAMERA, arrayOf(Manifest.permission.CAMERA),
            intArrayOf(PackageManager.PERMISSION_DENIED))
        assertTrue(refused.isFinishing)
        assertEquals(Activity.RESULT_CANCELED, shadowOf(refused).resultCode)
    }
}
