/*
 * Posts a device snapshot under a reference number and turns the outcome into a Result. Blank
 * input is refused with code 40 before any data is collected or any network call is made.
 * Otherwise collect() builds the device data, which goes into a JSON body with the reference
 * number and SDK_ID. That body is posted synchronously through the instance's single OkHttp
 * client. HTTP status codes are mapped by codeFor, and network errors become code 80.
 */
package app.result

import android.content.Context
import android.content.pm.PackageManager
import android.os.Build
import android.telephony.TelephonyManager
import okhttp3.MediaType.Companion.toMediaType
import okhttp3.OkHttpClient
import okhttp3.Request
import okhttp3.RequestBody.Companion.toRequestBody
import org.json.JSONObject
import java.io.IOException
import java.util.Locale
import java.util.TimeZone
import java.util.concurrent.TimeUnit

/**
 * The device-data SDK: [submitReference] collects what the device tells about itself and posts
 * it, under the reference number, to the service at [url] with the subscription's [authKey].
 * Fields that need a permission the app lacks are left out unless [ignorePermissions] is set,
 * in which case they are sent empty. Blocking: call it off the main thread.
 */
class AppFacade private constructor(
    private val context: Context,
    private val url: String,
    private val authKey: String,
    private val ignorePermissions: Boolean
) {

    class Builder(private val context: Context, private val url: String, private val authKey: String) {
        private var ignorePermissions = false

        fun setIgnorePermissions(ignore: Boolean) = apply { ignorePermissions = ignore }

        /**
         * Keeps the application context when there is one, so the facade does not hold on to the
         * Context it was built with.
         */
        fun build() = AppFacade(context.applicationContext ?: context, url, authKey, ignorePermissions)
    }

    /**
     * callTimeout limits the whole call, including reading the response; when it runs out, execute
     * throws an InterruptedIOException, which the IOException catch turns into code 80.
     */
    private val client = OkHttpClient.Builder().callTimeout(30, TimeUnit.SECONDS).build()

    fun submitReference(referenceNumber: String): Result {
        if (referenceNumber.isBlank()) return Result.Error(40, "record_number_required")
        if (authKey.isBlank()) return Result.Error(40, "auth_key_invalid")
        val body = JSONObject()
            .put("reference_number", referenceNumber)
            .put("sdk_id", SDK_ID)
            .put("data", collect())
        // Request.Builder.url throws IllegalArgumentException for a string that is not an http or
        // https URL, which becomes code 40 naming the URL.
        val request = try {
            Request.Builder()
                .url(url)
                .header("Authorization", authKey)
                .post(body.toString().toRequestBody("application/json".toMediaType()))
                .build()
        } catch (e: IllegalArgumentException) {
            return Result.Error(40, "Invalid url $url")
        }
        return try {
            client.newCall(request).execute().use { response ->
                if (response.isSuccessful) {
                    Result.Success(referenceNumber)
                } else {
                    val text = response.body?.string().orEmpty()
                    // The message comes from the response body. A body of {"message":"Key
                    // expired"} gives "Key expired". A JSON body without that key, or a body that
                    // is not JSON, gives the whole text. An empty body makes JSONObject throw, so
                    // it gives "Status code 502" for a 502.
                    val message = try {
                        JSONObject(text).optString("message", text)
                    } catch (e: Exception) {
                        text
                    }.ifEmpty { "Status code ${response.code}" }
                    Result.Error(codeFor(response.code), message)
                }
            }
        } catch (e: IOException) {
            Result.Error(80, e.message ?: e.toString())
        }
    }

    private fun collect(): JSONObject {
        val data = JSONObject()
            .put("os_version", Build.VERSION.RELEASE)
            .put("api_level", Build.VERSION.SDK_INT)
            .put("manufacturer", Build.MANUFACTURER)
            .put("model", Build.MODEL)
            .put("display_width", context.resources.displayMetrics.widthPixels)
            .put("safe_mode", if (context.packageManager.isSafeMode) "1" else "0")
            .put("time_zone", TimeZone.getDefault().id)
            .put("locale", Locale.getDefault().toLanguageTag())
        // TelephonyManager may be null, and then sim_operator_name is sent as JSON null rather
        // than left out.
        val telephony = context.getSystemService(Context.TELEPHONY_SERVICE) as TelephonyManager?
        data.put("sim_operator_name", telephony?.simOperatorName ?: JSONObject.NULL)
        // dataNetworkType needs READ_PHONE_STATE. Without it, network_type is left out entirely,
        // or sent as null when ignorePermissions is set.
        val phoneState = context.checkSelfPermission(android.Manifest.permission.READ_PHONE_STATE) ==
            PackageManager.PERMISSION_GRANTED
        if (phoneState) {
            data.put("network_type", telephony?.dataNetworkType ?: JSONObject.NULL)
        } else if (ignorePermissions) {
            data.put("network_type", JSONObject.NULL)
        }
        return data
    }

    /**
     * For example, 401 gives 40, 403 gives 42, and 500 or any other status not listed gives 50.
     */
    private fun codeFor(status: Int) = when (status) {
        400, 401, 404, 422 -> 40
        403 -> 42
        else -> 50
    }

    companion object {
        private const val SDK_ID = "40"
    }
}
