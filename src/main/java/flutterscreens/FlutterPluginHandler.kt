package flutterscreens

import android.app.Activity
import android.content.Intent
import io.flutter.embedding.engine.FlutterEngine
import io.flutter.plugin.common.MethodCall
import io.flutter.plugin.common.MethodChannel

/**
 * The native side of one Flutter screen's channel: attached to the engine when the host screen
 * is created, it answers the Dart side's method calls on [channelName] and hears the host's
 * lifecycle, permission and activity results. The base answers the calls every screen makes:
 * `getArguments` (the screen's [arguments]) and `close` (finishes the host, with an OK result and
 * the call's map as extras when one is given).
 */
open class FlutterPluginHandler(
    protected val activity: Activity,
    val channelName: String,
    private val arguments: Map<String, Any?> = emptyMap(),
) : MethodChannel.MethodCallHandler {

    private var channel: MethodChannel? = null

    /** Listens on [channelName] of [engine]'s messenger. */
    fun attach(engine: FlutterEngine) {
        channel = MethodChannel(engine.dartExecutor.binaryMessenger, channelName)
        listen()
    }

    /**
     * Answers the channel from now on. Screens on the same route share its channel name, so the
     * screen shown last answers, and a screen that goes keeps its hands off a channel that another
     * screen has taken over.
     */
    private fun listen() {
        channel?.setMethodCallHandler(this)
        channel?.let { owners[channelName] = this }
    }

    override fun onMethodCall(call: MethodCall, result: MethodChannel.Result) {
        when (call.method) {
            "getArguments" -> result.success(arguments)
            "close" -> {
                val extras = call.arguments as? Map<*, *>
                if (extras != null) {
                    val data = Intent()
                    extras.forEach { (key, value) -> data.putExtra(key.toString(), value?.toString()) }
                    activity.setResult(Activity.RESULT_OK, data)
                }
                activity.finish()
                result.success(null)
            }
            else -> result.notImplemented()
        }
    }

    /** Tells the Dart side about a permission answer it asked for. */
    open fun onRequestPermissionsResult(requestCode: Int, permissions: Array<String>, grantResults: IntArray) {
        channel?.invokeMethod("onPermissionsResult", mapOf(
            "requestCode" to requestCode,
            "permissions" to permissions.toList(),
            "granted" to grantResults.map { it == android.content.pm.PackageManager.PERMISSION_GRANTED },
        ))
    }

    /** Tells the Dart side about the result of a screen it opened. */
    open fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        channel?.invokeMethod("onActivityResult", mapOf(
            "requestCode" to requestCode,
            "resultCode" to resultCode,
            "data" to data?.extras?.keySet()?.associateWith { data.extras?.get(it)?.toString() },
        ))
    }

    open fun onStart() {
        listen()
        channel?.invokeMethod("onStart", null)
    }

    open fun onStop() {
        channel?.invokeMethod("onStop", null)
    }

    /** Stops answering: the engine outlives the host screen. */
    open fun onDestroy() {
        if (owners[channelName] === this) {
            channel?.setMethodCallHandler(null)
            owners.remove(channelName)
        }
        channel = null
    }

    private companion object {
        /** The handler that answers each channel name now. */
        val owners = HashMap<String, FlutterPluginHandler>()
    }
}
