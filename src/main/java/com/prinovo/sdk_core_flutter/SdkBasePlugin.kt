/*
 * Bridges a Flutter MethodChannel to the core capture SDK, while subclasses supply the channel
 * name, an optional platform view type and event stream, the feature manager and the UI activity.
 * Each method call stores its Result and then starts or stops a camera session, captures, analyzes
 * an image file or launches a UI activity. Session errors and activity results later answer that
 * stored Result, and frame updates that a subclass maps to data flow out through the event stream.
 * The engine must attach before calls arrive, and the activity must attach before any session
 * command, because each attach sets up state those commands read.
 */
package com.prinovo.sdk_core_flutter

import android.app.Activity
import android.content.Intent
import android.net.Uri
import android.util.Log
import android.view.ViewGroup
import com.prinovo.sdk.abstractions.FeatureManager
import com.prinovo.sdk.core.Au10xCore
import com.prinovo.sdk.core.comm.SessionCallback
import com.prinovo.sdk.protocol.Au10Update
import com.prinovo.sdk.protocol.FeatureSessionError
import com.prinovo.sdk.protocol.FeatureSessionResult
import io.flutter.embedding.engine.plugins.FlutterPlugin
import io.flutter.embedding.engine.plugins.activity.ActivityAware
import io.flutter.embedding.engine.plugins.activity.ActivityPluginBinding
import io.flutter.plugin.common.EventChannel
import io.flutter.plugin.common.MethodCall
import io.flutter.plugin.common.MethodChannel
import io.flutter.plugin.common.PluginRegistry
import java.io.File

/**
 * An empty cameraViewType skips the platform view and the event stream, so start_session then has
 * no frame view to draw into; streamName is only read when a view type is given.
 */
abstract class SdkBasePlugin(private val cameraViewType: String = "", private val channelName: String, private val streamName: String? = null) : MethodChannel.MethodCallHandler,
    ActivityAware, PluginRegistry.ActivityResultListener {

    private lateinit var channel: MethodChannel
    /**
     * Set on every activity attach, including after configuration changes; reading it before the
     * first attach throws because it is lateinit.
     */
    lateinit var baseContext:Activity
    /**
     * Assigned on activity attach and again in startFeature; stop_session, capture and upload
     * throw if either has not happened yet.
     */
    private lateinit var coreManager:Au10xCore
    var featureManager:FeatureManager? = null
    private var activityBinding: ActivityPluginBinding? = null
    private var cameraView: NativeViewFactory? = null
    private val streamHandler = SDKStreamUpdates();

    /**
     * Holds the Result of the latest method call and is replaced on every call, so session errors
     * and activity results answer whichever call came last; sendResult clears it after replying.
     */
    var currentAsyncProcessCallback: MethodChannel.Result? = null
        get() {
            return field
        }
        set(value) {
            field = value
        }

    fun handleAttachToEngine(flutterPluginBinding: FlutterPlugin.FlutterPluginBinding) {
        channel = MethodChannel(flutterPluginBinding.binaryMessenger, channelName);
        channel.setMethodCallHandler(this);
        // The platform view and the event stream are registered only for plugins with a camera
        // view type, and cameraView stays null otherwise.
        if (cameraViewType.isNotEmpty()) {
            cameraView = NativeViewFactory();
            flutterPluginBinding.platformViewRegistry.registerViewFactory(cameraViewType, cameraView!!);
            EventChannel(flutterPluginBinding.binaryMessenger, streamName).setStreamHandler(streamHandler);
        }
    }

    fun handleDetachFromEngine() {
        channel.setMethodCallHandler(null);
    }

    abstract fun getFeatureName():String

    abstract fun updateFeatureWithCallParams(call: MethodCall)

    /**
     * A single callback is shared by live sessions and still-image detection: results go to the
     * subclass hook, errors go to the pending Result, and mapped updates go to the event stream.
     */
    private val sessionCallback = object : SessionCallback {
        override fun onSessionResult(sessionResult: FeatureSessionResult) {
            handleSessionResult(sessionResult)
        }

        override fun onSessionError(error: FeatureSessionError?) {
            handleSessionError(error)
        }

        override fun onSessionUpdate(captureFrameUpdate: Au10Update) {
            val data = handleSessionUpdate(captureFrameUpdate)
            if (data != null) {
                streamHandler.onUpdate(data)
            };
        }
    }

    open fun handleSessionResult(result: FeatureSessionResult) {

    }

    private fun handleSessionError(error: FeatureSessionError?) {
        // The error code is sent as a string; when error is null the code becomes "null" and the
        // title and message are null.
        currentAsyncProcessCallback?.error(
            error?.errorCode.toString(),
            error?.errorTitle, error?.errorMessage
        );
    }

    /**
     * The default returns null, so no updates reach the event stream unless a subclass maps an
     * update to string keys with integer maps.
     */
    open fun handleSessionUpdate(captureFrameUpdate: Au10Update): Map<String, Map<String, Int>?>?{
          return null
    }

    private fun handleUpload(imagePath: String) {
         // Stops any running session before detecting objects in the still image. coreManager is
         // set when the plug-in attaches to its activity, so no camera session is needed first.
         coreManager.stopSession()
         coreManager.detectObjectInImage(getFeatureManagerInstance(baseContext), Uri.fromFile(File(imagePath)), sessionCallback)
    }

    /**
     * The default returns null, which makes start_session log an error and lets upload pass null
     * on to detectObjectInImage.
     */
    open fun getFeatureManagerInstance(baseContext:Activity):FeatureManager?  {
        return null;
    }

    /**
     * Subclasses return the Intent that start_ui launches with UI_COMP_RESULT_CODE.
     */
    open fun getFeatureActivity(baseContext:Activity):Intent?  {
        return null;
    }

    private fun startFeature(featureManager:FeatureManager){
        // Fetches the core again for the activity attached at call time before the session starts.
        coreManager = Au10xCore.getInstance(baseContext);
        // Needs a platform view to exist already: the factory's newest frame view becomes the
        // session container, and a null view throws here.
        coreManager.startSession(featureManager,cameraView?.frameView!!.view as ViewGroup, sessionCallback)
    }

    /**
     * The Result is stored and subclass parameters are applied before dispatch, even for unknown
     * methods; none of the known branches answers result directly, so replies arrive later through
     * the error path or sendResult.
     */
    override fun onMethodCall(call: MethodCall, result: MethodChannel.Result) {
        currentAsyncProcessCallback = result;
        updateFeatureWithCallParams(call);
        when(call.method){
              "upload" -> {
                    // A missing path becomes an empty string and is still turned into a file URI,
                    // so no error is raised at this point.
                    val imagePath = call.argument<String>("imagePath") ?: ""
                    handleUpload(imagePath)
              }

             "start_session" -> {
                                    featureManager = getFeatureManagerInstance(baseContext);
                                    if(featureManager != null){
                                       startFeature(featureManager!!)
                                    }else{
                                        android.util.Log.e("failed","featureManager is null");
                                    }
                            }

             "stop_session" -> coreManager.stopSession()

            "capture" -> coreManager.captureStillImage()

              "start_ui" ->{
                         // The request code doubles as the success result code checked in
                         // onActivityResult, so the launched activity must finish with 1212 to
                         // report completion.
                         baseContext.startActivityForResult(getFeatureActivity(baseContext),UI_COMP_RESULT_CODE);
                        }

             else -> result.notImplemented()
        }

    }

    fun sendResult(value:Any?){
        currentAsyncProcessCallback?.success(value)
        currentAsyncProcessCallback = null
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?): Boolean {
        // Returning false for other request codes tells Flutter that this listener did not handle
        // the result.
        if (requestCode != UI_COMP_RESULT_CODE) {
            return false
        }
        when (resultCode){
            Activity.RESULT_CANCELED -> {
                // A cancel replies with status 201 under the feature name, for example {"core":
                // {"status": 201, "message": "User aborted session"}}.
                sendResult(mapOf(getFeatureName() to
                        mapOf("status" to 201, "message" to "User aborted session"))
                )
                return true
            }
            // Success is recognized only when the activity sets resultCode to UI_COMP_RESULT_CODE;
            // RESULT_OK (-1) falls through to the else branch and leaves the Result pending.
            UI_COMP_RESULT_CODE -> {
                sendResult(
                    mapOf(getFeatureName() to
                            mapOf("status" to 200, "message" to "${getFeatureName().uppercase()} UI Completed",
                                    "imagePath" to data?.getStringExtra("imagePath"),
                                    "croppedFilePath" to data?.getStringExtra("croppedFilePath"))))
                return true
            }
            else ->{
                return false
            }
        }

    }

    override fun onAttachedToActivity(binding: ActivityPluginBinding) {
        activityBinding = binding;
        binding.addActivityResultListener(this);
        baseContext  = binding.activity;
        // Fetching the core here lets stop_session, capture and upload reach a core instance
        // without a prior start_session.
        coreManager = Au10xCore.getInstance(baseContext);
    }

    override fun onDetachedFromActivity() {
        activityBinding?.removeActivityResultListener(this);
    }

    /**
     * Reattaching refreshes the listener and the activity but keeps the coreManager fetched
     * earlier.
     */
    override fun onReattachedToActivityForConfigChanges(binding: ActivityPluginBinding) {
        activityBinding = binding;
        binding.addActivityResultListener(this);
        baseContext  = binding.activity;
    }

    override fun onDetachedFromActivityForConfigChanges() {
    }


    interface SDKUpdatesDelegate {
        fun onUpdate(update: Any?)
    }

    /**
     * Forwards updates to Flutter only while a listener is subscribed; updates sent before
     * onListen or after onCancel are dropped.
     */
    class SDKStreamUpdates : EventChannel.StreamHandler, SDKUpdatesDelegate  {

        private var _eventSink: EventChannel.EventSink? = null;

        override fun onUpdate(update: Any?) {
            _eventSink?.success(update);
        }

        override fun onListen(arguments: Any?, events: EventChannel.EventSink?) {
            _eventSink = events;
        }

        override fun onCancel(arguments: Any?) {
            _eventSink = null;
        }

    }

    companion object {
        /**
         * Used both as the request code for start_ui and as the result code that signals UI
         * completion.
         */
        const val UI_COMP_RESULT_CODE = 1212
    }

}
