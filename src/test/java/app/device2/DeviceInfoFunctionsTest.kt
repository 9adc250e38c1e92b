/*
 * Checks small device readers first, each called as a function with a null argument and returning
 * a string or null. It then checks the auth interceptor and the error mapper. The reader test sets
 * Bluetooth, safe mode and the SIM operator through Robolectric shadows and reads them back. The
 * interceptor test puts it in front of a fake back-end interceptor, so no network is used. The
 * mapper test feeds CallResult outcomes and checks the AppResult text and code.
 */
package app.device2

import android.bluetooth.BluetoothAdapter
import app.model.AppResult
import okhttp3.Interceptor
import okhttp3.OkHttpClient
import okhttp3.Protocol
import okhttp3.Request
import okhttp3.Response
import okhttp3.ResponseBody.Companion.toResponseBody
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config

@RunWith(RobolectricTestRunner::class)
class DeviceInfoFunctionsTest {

    private val app = RuntimeEnvironment.getApplication()

    @Test
    @Config(qualifiers = "w360dp-h640dp-xhdpi")
    fun theFunctionsReadTheDevice() {
        val device = DeviceInfoProvider(app)
        shadowOf(device.bluetoothAdapter).setEnabled(false)
        // With Bluetooth disabled the scan-mode reader gives null.
        assertNull("Bluetooth off", BluetoothScanModeFunction(device)(null))
        shadowOf(device.bluetoothAdapter).setEnabled(true)
        shadowOf(device.bluetoothAdapter).setScanMode(BluetoothAdapter.SCAN_MODE_CONNECTABLE)
        // The scan mode comes back as the constant's integer value in string form.
        assertEquals(BluetoothAdapter.SCAN_MODE_CONNECTABLE.toString(), BluetoothScanModeFunction(device)(null))

        // The qualifiers give 360dp at xhdpi, a density of 2, so the width is 720 pixels.
        assertEquals("720", DisplayWidthFunction(device)(null))

        val holder = ContextHolder(app)
        // Safe mode reads as "0" or "1".
        assertEquals("0", SafeModeFunction(holder)(null))
        shadowOf(app.packageManager).setSafeMode(true)
        assertEquals("1", SafeModeFunction(holder)(null))

        val cell = CellInfo(app)
        shadowOf(cell.telephonyManager).setSimOperatorName("Maxis")
        assertEquals("Maxis", SimOperatorNameReader(cell)(null))
    }

    /** A back end that answers 200 only to the token "Bearer fresh". */
    private val backEnd = Interceptor { chain ->
        val ok = chain.request().header("Authorization") == "Bearer fresh"
        // Builds the response in place of a network call, so the .invalid host is never resolved.
        Response.Builder().request(chain.request()).protocol(Protocol.HTTP_1_1)
            .code(if (ok) 200 else 401).message(if (ok) "OK" else "Unauthorized")
            .body((if (ok) "data" else "").toResponseBody()).build()
    }

    private fun call(interceptor: AuthInterceptor): Int =
        OkHttpClient.Builder().addInterceptor(interceptor).addInterceptor(backEnd).build()
            .newCall(Request.Builder().url("http://probe.invalid/data").build()).execute().use { it.code }

    @Test
    fun anExpiredTokenIsRenewedOnceWithTheAuthKeyAndKeptForLaterCalls() {
        var logins = 0
        val interceptor = AuthInterceptor("key-1", Token("stale", "Bearer"), LoginApi {
            logins++
            if (it.authKey == "key-1") CallResult.Success(TokenResponse("fresh", "Bearer"))
            else CallResult.Failure.ThrowableFailure(IllegalStateException())
        })
        // The first call carries the stale token and gets 401. It ends with 200 after one log-in
        // with key-1 fetches "fresh". The second call already carries the new token, so the log-in
        // count stays 1.
        assertEquals(200, call(interceptor))
        assertEquals(200, call(interceptor))
        assertEquals(1, logins)
        // The renewed token is stored on the interceptor for later calls.
        assertEquals(Token("fresh", "Bearer"), interceptor._token)

        // An empty auth key means no log-in is tried, so the 401 is passed back.
        assertEquals("no auth key, no log-in", 401, call(AuthInterceptor("", Token("stale", "Bearer"), LoginApi { error("not called") })))
        val failedLogin = AuthInterceptor("key-1", Token("stale", "Bearer"), LoginApi { CallResult.Failure.NetworkFailure(CallResult.NetworkError("offline", null)) })
        // A failed log-in leaves the 401 as the result.
        assertEquals(401, call(failedLogin))
    }

    @Test
    fun callOutcomesMapToTheAppsErrorCodes() {
        val mapper = object : ResultErrorMapper() {}
        // Wraps a message and status in an HTTP failure whose error detail carries the code "E12".
        fun http(message: String, status: Int = 400) = mapper.toErrorResult<String> {
            CallResult.Failure.HttpFailure(CallResult.HttpError(status, CallResult.ErrorDetail(message, "E12")))
        }
        assertEquals(AppResult.Success("ok"), mapper.toErrorResult { CallResult.Success("ok") })
        // The validation message gets the detail's code appended, "… occurred. E12", and error
        // code 40.
        assertEquals(AppResult.Error("One or more validation errors occurred. E12", 40), http("One or more validation errors occurred."))
        // This message is replaced by a fixed text with code 41.
        assertEquals(AppResult.Error(ErrorMessages.recordNumberNotUniqueMessage, 41), http("reference_number_not_unique"))
        // This message is kept as it is, with code 702.
        assertEquals(AppResult.Error("data_recently_uploaded", 702), http("data_recently_uploaded"))
        // Other messages get the status appended, e.g. "x Status code 418", with code 50.
        assertEquals(AppResult.Error("x Status code 418", 50), http("x", 418))
        // A network failure that has a status reads "Status code 502", code 80.
        assertEquals(AppResult.Error("Status code 502", 80), mapper.toErrorResult<String> {
            CallResult.Failure.NetworkFailure(CallResult.NetworkError(null, 502))
        })
        // A thrown exception maps to code 90.
        assertEquals(90, (mapper.toErrorResult<String> { CallResult.Failure.ExceptionFailure(RuntimeException("x")) } as AppResult.Error).code)
    }
}
