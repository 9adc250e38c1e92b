/*
 * Connects a Flutter MethodChannel to native analytics, Leanplum and device state. attachToEngine
 * registers onMethodCall on the engine's messenger, and onMethodCall picks a handler by method
 * name. Each handler reads its arguments from the MethodCall, forwards them to AnalyticsTracker,
 * Leanplum, CountryManager, the DeviceKeys store or the LanguagePrefs session, then answers the
 * Result. The selected country is loaded when the handler is constructed, before any call can
 * arrive. Most handlers answer success(null) whether or not they acted; getDevicePublicKey returns
 * the key, and unknown method names get notImplemented.
 */
package app.leanplum

import analytics.AnalyticsTracker
import app.security.container.DeviceKeys
import payment.CountryManager
import payment.LanguagePrefs
import android.content.Context
import com.leanplum.Leanplum
import io.flutter.embedding.engine.FlutterEngine
import io.flutter.plugin.common.MethodCall
import io.flutter.plugin.common.MethodChannel

/**
 * Handles MethodChannel calls from Flutter to native Android.
 * 
 * Architecture:
 * - Flutter side calls this handler with various analytics/auth methods
 * - This handler routes to AnalyticsTracker and other managers
 */
class FlutterAnalyticsHandler(private val context: Context) {
    /**
     * Must equal the channel name used on the Dart side, or Flutter's calls never reach
     * onMethodCall.
     */
    private val channelName = "com.bigpayme/base"
    /**
     * Supplies the PEM public key returned for getDevicePublicKey.
     */
    private val store = DeviceKeys(context)
    /**
     * Only flutterLogOut uses this store here, by clearing it.
     */
    private val session = LanguagePrefs(context)

    init {
        // Runs at construction, so it completes before attachToEngine can route a flutterLogIn
        // call that compares against CountryManager.selectedCountry.
        CountryManager.loadSelectedCountry(context)
    }

    /**
     * Called when Flutter invokes a method on the channel.
     */
    private fun onMethodCall(call: MethodCall, result: MethodChannel.Result) {
        // Each branch must answer result itself. A name not listed here is answered with
        // notImplemented, so the Dart call fails instead of waiting forever.
        when (call.method) {
            "sendAnalyticsScreenView" -> handleScreenView(call, result)
            "sendAnalyticsButtonTap" -> handleButtonTap(call, result)
            "logUserState" -> handleLogUserState(call, result)
            "getDevicePublicKey" -> handleGetDevicePublicKey(result)
            "sendAnalyticsNetworkError" -> handleNetworkError(call, result)
            "sendAnalyticsEvent" -> handleSendEvent(call, result)
            "setLocale" -> handleSetLocale(call, result)
            "updateLeanplumUserAttributes" -> handleUpdateUserAttributes(call, result)
            "flutterLogIn" -> handleLogIn(call, result)
            "flutterLogOut" -> handleLogOut(result)
            "sendAnalyticsHorizontalScroll" -> handleHorizontalScroll(call, result)
            "sendAnalyticsVerticalScroll" -> handleVerticalScroll(call, result)
            "sendAnalyticsFormInsert" -> handleFormInsert(call, result)
            "sendAnalyticsFormError" -> handleFormError(call, result)
            "sendAnalyticsPopupScreenView" -> handlePopupScreenView(call, result)
            else -> result.notImplemented()
        }
    }

    /**
     * Handles generic analytics events from Flutter.
     * Routes to AnalyticsTracker.trackEvent() method.
     */
    private fun handleSendEvent(call: MethodCall, result: MethodChannel.Result) {
        // A missing eventName skips tracking but still answers success, so Flutter gets no sign
        // that the event was dropped.
        val eventName = call.argument<String>("eventName")
        if (eventName != null) {
            val bundle = android.os.Bundle()
            if (call.hasArgument("eventArgs")) {
                val map = call.argument<HashMap<String, Any>>("eventArgs")
                // Only String, Boolean, Int, Long and Double values are copied; lists, nested maps
                // and nulls are dropped without notice. For example, {"amount": 12.5, "ok": true,
                // "tags": ["a"]} yields a Bundle with amount as a double and ok as a boolean, and
                // no tags. Flutter's standard codec delivers a Dart int as Int or Long depending
                // on its size, which is why both types are handled.
                map?.forEach { (k, v) ->
                    when (v) {
                        is String -> bundle.putString(k, v)
                        is Boolean -> bundle.putBoolean(k, v)
                        is Int -> bundle.putInt(k, v)
                        is Long -> bundle.putLong(k, v)
                        is Double -> bundle.putDouble(k, v)
                    }
                }
            }
            // Called with an empty Bundle when eventArgs is absent or null.
            AnalyticsTracker.trackEvent(eventName, bundle, true)
        }
        result.success(null)
    }

    /**
     * Sets the attributes sent from Flutter as Leanplum user attributes.
     * Entries whose key is not a String are skipped.
     */
    private fun handleUpdateUserAttributes(call: MethodCall, result: MethodChannel.Result) {
        // The whole argument payload is the attribute map; any other payload type is ignored but
        // still answered with success.
        val attributes = call.arguments as? Map<*, *>
        if (attributes != null) {
            // Keys that are not Strings are dropped and values pass through unchanged, so {"tier":
            // "gold", 5: "x"} becomes {"tier": "gold"}.
            val typedAttrs = attributes.entries
                .filter { it.key is String }
                .associate { it.key as String to it.value }
            Leanplum.setUserAttributes(typedAttrs)
        }
        result.success(null)
    }

    private fun handleSetLocale(call: MethodCall, result: MethodChannel.Result) {
        // Unlike most handlers, this one receives the locale as the bare argument rather than as a
        // named map entry.
        val localeCode = call.arguments as? String
        if (localeCode != null) {
            Leanplum.setLocale(localeCode)
            // Records the same code as the App Language user attribute, in addition to setting the
            // Leanplum locale.
            Leanplum.setUserAttributes(mapOf("App Language" to localeCode))
        }
        result.success(null)
    }

    private fun handleLogIn(call: MethodCall, result: MethodChannel.Result) {
        val country = call.argument<String>("country")
        if (country != null) {
            // Saves only when the country changes, so a repeated login with the same country
            // writes nothing; a null country leaves the selection untouched.
            if (CountryManager.selectedCountry != country) {
                CountryManager.saveSelectedCountry(country, context)
            }
        }
        result.success(null)
    }

    private fun handleLogOut(result: MethodChannel.Result) {
        // Logout clears only this session store; the selected country is left as it is.
        session.clear2()
        result.success(null)
    }

    private fun handleScreenView(call: MethodCall, result: MethodChannel.Result) {
        val screenName = call.argument<String>("screenName")
        // Null and empty screen names are skipped.
        if (!screenName.isNullOrEmpty()) {
            AnalyticsTracker.trackScreenView(screenName)
        }
        result.success(null)
    }

    private fun handleNetworkError(call: MethodCall, result: MethodChannel.Result) {
        val endpoint = call.argument<String>("endpoint")
        // errorCode may be null and is passed on as null; only a missing endpoint skips tracking.
        val errorCode = call.argument<Int>("errorCode")
        if (endpoint != null) {
            AnalyticsTracker.trackNetworkError(endpoint, errorCode)
        }
        result.success(null)
    }

    private fun handleLogUserState(call: MethodCall, result: MethodChannel.Result) {
        val state = call.argument<String>("state")
        // Forwards the state argument to Leanplum.advanceTo as received, with no check or change.
        Leanplum.advanceTo(state)
        result.success(null)
    }

    private fun handleButtonTap(call: MethodCall, result: MethodChannel.Result) {
        // tapID must be present, because the !! throws before result is answered if it is missing.
        // The scroll, form and popup handlers below have the same requirement for their keys.
        val tapId = call.argument<String>("tapID")!!
        AnalyticsTracker.trackButtonTap(tapId)
        result.success(null)
    }

    private fun handleGetDevicePublicKey(result: MethodChannel.Result) {
        // The only handler that returns a value: the PEM string from the DeviceKeys store.
        result.success(store.getPublicKeyPem(true))
    }

    private fun handleHorizontalScroll(call: MethodCall, result: MethodChannel.Result) {
        // Both scroll handlers read the same scrollName key and differ only in the tracker method
        // they call.
        val scrollId = call.argument<String>("scrollName")!!
        AnalyticsTracker.trackHorizontalScroll(scrollId)
        result.success(null)
    }

    private fun handleVerticalScroll(call: MethodCall, result: MethodChannel.Result) {
        val scrollId = call.argument<String>("scrollName")!!
        AnalyticsTracker.trackVerticalScroll(scrollId)
        result.success(null)
    }



    private fun handleFormInsert(call: MethodCall, result: MethodChannel.Result) {
        // The insert and error handlers both read the formID key.
        val formId = call.argument<String>("formID")!!
        AnalyticsTracker.trackFormInsert(formId)
        result.success(null)
    }

    private fun handleFormError(call: MethodCall, result: MethodChannel.Result) {
        val formId = call.argument<String>("formID")!!
        AnalyticsTracker.trackFormError(formId)
        result.success(null)
    }

    private fun handlePopupScreenView(call: MethodCall, result: MethodChannel.Result) {
        val popupId = call.argument<String>("popupID")!!
        AnalyticsTracker.trackPopupScreenView(popupId)
        result.success(null)
    }

    fun attachToEngine(flutterEngine: FlutterEngine) {
        // Creates a new MethodChannel on the engine's messenger. Calling this again for the same
        // engine replaces the handler registered under this channel name.
        val channel = MethodChannel(flutterEngine.dartExecutor.binaryMessenger, channelName)
        channel.setMethodCallHandler { call, result -> onMethodCall(call, result) }
    }
}
