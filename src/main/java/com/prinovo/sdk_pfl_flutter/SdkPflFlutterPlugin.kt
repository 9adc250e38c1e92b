/*
 * Exposes the face-liveness feature to Flutter on top of SdkBasePlugin. Call arguments set the UI
 * config and the F2F flag, which are applied to the feature manager and forwarded to PFLUIActivity
 * as intent extras. Session updates and results become maps keyed by pfl and are handed to the
 * base class. The last result is kept so that a later validate call can run the liveness check on
 * it and send the outcome back the same way.
 */
package com.prinovo.sdk_pfl_flutter

import android.app.Activity
import android.content.Intent
import android.util.Log

import com.prinovo.faceliveness.FaceLivenessFeatureManager
import com.prinovo.faceliveness.FaceLivenessResult
import com.prinovo.faceliveness.FaceLivenessUpdate
import com.prinovo.faceliveness.LivenessCallback
import com.prinovo.sdk.abstractions.FeatureManager
import com.prinovo.sdk.protocol.Au10Update
import com.prinovo.sdk.protocol.FeatureSessionError
import com.prinovo.sdk.protocol.FeatureSessionResult
import com.prinovo.sdk_core_flutter.SDKHelper
import com.prinovo.sdk_core_flutter.SdkBasePlugin

import io.flutter.embedding.engine.plugins.FlutterPlugin

import io.flutter.plugin.common.MethodCall
import io.flutter.plugin.common.MethodChannel.Result

class SdkPflFlutterPlugin : SdkBasePlugin("au10tixCameraViewPFL", "sdk_pfl_flutter", "sdk_pfl_flutter/stream"), FlutterPlugin {

  private var config: String? = null
  private var isF2F: Boolean = false;
  /**
   * Set by handleSessionResult and read by validateLiveness. Calling validate before any session
   * result has arrived makes this lateinit access throw.
   */
  private lateinit var sessionResult: FaceLivenessResult;

  companion object {
    private const val FEATURE_NAME = "pfl";
  }

  override fun getFeatureName(): String {
    return FEATURE_NAME;
  }
  /**
   * config falls back to an empty string when the argument is absent, but isF2F keeps its previous
   * value. An F2F setting therefore persists across later calls that omit it.
   */
  override fun updateFeatureWithCallParams(call: MethodCall) {
    config = call.argument<String>("uiConfig") ?: "";
    isF2F = call.argument<Boolean>("isF2F") ?: isF2F;
  }

  override fun getFeatureManagerInstance(baseContext: Activity): FeatureManager? {
    var fm = SDKHelper.getFeature("com.prinovo.faceliveness.FaceLivenessFeatureManager", baseContext) as FaceLivenessFeatureManager;
    Log.d("isF2f", this.isF2F.toString())
    fm.setF2F(this.isF2F);
    return fm;
  }

  override fun getFeatureActivity(baseContext: Activity): Intent? {
    val intent = Intent(baseContext, PFLUIActivity::class.java)
    intent.putExtra("uiConfig", config)
    if (isF2F == true) {
      intent.putExtra("isF2F", true)
    }

    return intent;
  }

  /**
   * For example, a statusCode of 3 yields {pfl: {status: 3}}.
   */
  override fun handleSessionUpdate(captureFrameUpdate: Au10Update): Map<String, Map<String, Int>>? {
    var faceLivenessUpdate = captureFrameUpdate as FaceLivenessUpdate;

    return mapOf(
      FEATURE_NAME to mapOf(
        "status" to faceLivenessUpdate.statusCode,
      )
    )
  }

  /**
   * status is 1 when the frame data carries a non-null quad and 0 otherwise. The cast result is
   * stored so validateLiveness can reuse it.
   */
  override fun handleSessionResult(sessionResult: FeatureSessionResult) {
    val frameData: Au10Update = sessionResult.getFrameData();
    this.sessionResult = sessionResult as FaceLivenessResult;
    sendResult(mapOf(
      FEATURE_NAME to mapOf(
        "status" to if(frameData.quad?.let { 1 } == 1) 1 else 0,
        "imagePath" to sessionResult.imageFile.absolutePath,
        "croppedFilePath" to sessionResult.croppedImageFile.absolutePath
      )
    ))
  }

  override fun onAttachedToEngine(binding: FlutterPlugin.FlutterPluginBinding) {
    handleAttachToEngine(binding)
  }

  override fun onDetachedFromEngine(binding: FlutterPlugin.FlutterPluginBinding) {
    handleDetachFromEngine()
  }
  
  /**
   * The Result is stored before validateLiveness starts so that the onError path can reply to this
   * call. Every other method goes to the base plugin.
   */
  override fun onMethodCall(call: MethodCall, result: Result) {
    if (call.method == "validate") {
      currentAsyncProcessCallback = result;
      validateLiveness();
    } else {
      super.onMethodCall(call, result)
    }
  }

  private fun validateLiveness() {
    val faceLivenessFeatureManager = featureManager as FaceLivenessFeatureManager;
    faceLivenessFeatureManager.validateLiveness(this.sessionResult, object: LivenessCallback{
      // When error is null, the code string becomes "null" and the title and message are null.
      override fun onError(error: FeatureSessionError?) {
        currentAsyncProcessCallback?.error(
          error?.errorCode.toString(), error?.errorTitle, error?.errorMessage
        )
      }

      override fun onFail(result: FaceLivenessResult) {
        sendResult(result, 0, "Livenesss Failed");
      }

      override fun onSuccess(result: FaceLivenessResult) {
        sendResult(result, 1, "Livenesss Passed");
      }

    });
  }

  fun sendResult(result: FaceLivenessResult, status: Int, details: String) {
    super.sendResult(
      mapOf(
      FEATURE_NAME to mapOf(
        "status" to status,
        "details" to details,
        "result" to mapOf(
          "probability" to result.probability,
          "quality" to result.quality,
          "score" to result.score
        )
      )
    ))
  }
}
