/*
 * Registers the two channel APIs with the Flutter engine. Engine attachment stores the application
 * context and messenger, and activity attachment then creates the PGWApi and PGWHelperApi handlers
 * from them. Because the lateinit fields are read in onAttachedToActivity, engine attachment must
 * come first, and engine detachment unregisters both handlers by setting them to null.
 */
package com.garrovo.pgw.sdk.flutter.core

import android.content.Context

import io.flutter.embedding.engine.plugins.FlutterPlugin
import io.flutter.embedding.engine.plugins.activity.ActivityAware
import io.flutter.embedding.engine.plugins.activity.ActivityPluginBinding
import io.flutter.plugin.common.BinaryMessenger

class PGWSDKPlugin : FlutterPlugin, ActivityAware {

    private lateinit var context: Context;
    private lateinit var binaryMessenger: BinaryMessenger

    override fun onAttachedToEngine(flutterPluginBinding: FlutterPlugin.FlutterPluginBinding) {
        context = flutterPluginBinding.applicationContext;
        binaryMessenger = flutterPluginBinding.binaryMessenger

    }

    /**
     * Every call builds fresh handlers that replace any earlier registration, so a reattach after
     * a configuration change binds the helper to the new activity.
     */
    override fun onAttachedToActivity(binding: ActivityPluginBinding) {
        PGWApi.setUp(binaryMessenger, PGWSDKFlutter(context))
        PGWHelperApi.setUp(binaryMessenger, PGWSDKHelperFlutter(binding.activity))
    }

    override fun onDetachedFromEngine(binding: FlutterPlugin.FlutterPluginBinding) {
        PGWApi.setUp(binding.binaryMessenger, null)
        PGWHelperApi.setUp(binding.binaryMessenger, null)
    }

    /**
     * Handlers stay registered here, still holding the previous activity until a reattach or
     * engine detach.
     */
    override fun onDetachedFromActivity() {
    }

    override fun onDetachedFromActivityForConfigChanges() {
    }

    override fun onReattachedToActivityForConfigChanges(binding: ActivityPluginBinding) {
        onAttachedToActivity(binding)
    }
}
