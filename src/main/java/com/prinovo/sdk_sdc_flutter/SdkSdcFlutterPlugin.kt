/*
 * Bridges Flutter method calls to either the smart-document feature or the POA feature. The
 * overrides for feature name, manager and launch intent all read the isPOA, config and isFrontSide
 * fields, so their results depend on the last updateFeatureWithCallParams call. Session frames and
 * final results become maps keyed by the feature name. A separate "fec" call classifies an image
 * file and answers through the stored result callback.
 */
package com.prinovo.sdk_sdc_flutter

import android.app.Activity
import android.content.Intent
import android.util.Log
import com.prinovo.poa.PoaFeatureManager
import com.prinovo.sdk.abstractions.FeatureManager
import com.prinovo.sdk.commons.ImageRepresentation
import com.prinovo.sdk.protocol.Au10Update
import com.prinovo.sdk.protocol.FeatureSessionResult
import com.prinovo.sdk_core_flutter.SDKHelper
import com.prinovo.sdk_core_flutter.SdkBasePlugin
import com.prinovo.smartDocument.FECCallback
import com.prinovo.smartDocument.FECResult
import com.prinovo.smartDocument.SmartDocumentFeatureManager
import com.prinovo.smartDocument.SmartDocumentFeatureSessionFrame
import io.flutter.embedding.engine.plugins.FlutterPlugin
import io.flutter.plugin.common.MethodCall
import io.flutter.plugin.common.MethodChannel

class SdkSdcFlutterPlugin: SdkBasePlugin("au10tixCameraViewSDC","sdk_sdc_flutter","sdk_sdc_flutter/stream"), FlutterPlugin {
  companion object{
    const val SDC_FM = "com.prinovo.smartDocument.SmartDocumentFeatureManager"
    const val POA_FM = "com.prinovo.poa.PoaFeatureManager"

    private const val FEATURE_NAME = "sdc"
    private const val FEATURE_NAME_POA = "poa"
  }

  /**
   * These defaults select the smart-document feature, front side. They stay in place across calls
   * until a call supplies new values.
   */
  private var isPOA = false
  private var config: String? = null
  private var isFrontSide: Boolean = true




  override fun onAttachedToEngine(binding: FlutterPlugin.FlutterPluginBinding) {
    handleAttachToEngine(binding)
  }

  override fun onDetachedFromEngine(binding: FlutterPlugin.FlutterPluginBinding) {
    handleDetachFromEngine()
  }

  private fun handleFECRequest(imagePath: String) {
    SmartDocumentFeatureManager.getClassification(ImageRepresentation(imagePath), object :
      FECCallback {
      override fun onError(errorCode: Int, description: String?) {
        Log.d("FEC", "error")
        currentAsyncProcessCallback?.error("FECError", errorCode.toString(), description)
      }
      override fun onResult(fecResult: FECResult) {
        Log.d("FEC", "onResult")
        sendResult(
          mapOf("fec" to
              mapOf(
                  "classificationResult" to fecResult.classificationResult
              )
          )
        )

      }

    })
  }

  override fun onMethodCall(call: MethodCall, result: MethodChannel.Result) {
    // Stored so the FEC callbacks can answer this call later. A newer call replaces it.
    currentAsyncProcessCallback = result
    if(call.method == "fec"){
      // A missing imagePath becomes an empty string and is still sent to classification.
      handleFECRequest(call.argument("imagePath") ?: "")
    }
    else{
      super.onMethodCall(call, result)
    }

  }

  override fun getFeatureName(): String {
    // Also the outer key of the session maps, so setting isPOA changes the key from "sdc" to
    // "poa".
    return if(isPOA) FEATURE_NAME_POA else FEATURE_NAME
  }

  override fun getFeatureManagerInstance(baseContext: Activity): FeatureManager {
    return if(isPOA){
      SDKHelper.getFeature(
        POA_FM,
        baseContext
      ) as PoaFeatureManager
    }else{
      val smartDocumentFeatureManager = SDKHelper.getFeature(
        SDC_FM,
        baseContext
      ) as SmartDocumentFeatureManager
      // Only the smart-document manager gets the stored side. The POA branch has no side setting.
      smartDocumentFeatureManager.setFrontSide(this.isFrontSide)
      smartDocumentFeatureManager

    }
  }

  override fun getFeatureActivity(baseContext: Activity): Intent {
    val intent = if(isPOA){
      Intent(baseContext, POAUIActivity::class.java)
    } else{
      Intent(baseContext, SDCUIActivity::class.java)
    }
    intent.putExtra("uiConfig",config)
    // The extra is added only for the back side, because SDCUIActivity reads a missing key as
    // true.
    if(!isFrontSide){
      intent.putExtra("isFrontSide",false)
    }
    return intent
  }

  override fun updateFeatureWithCallParams(call: MethodCall) {
    // A missing uiConfig resets config to an empty string and does not keep the earlier value.
    config = call.argument("uiConfig") ?: ""
    // Missing flags keep their earlier value. For example, a call without isPOA after a POA call
    // stays in POA mode.
    isPOA = call.argument("isPOA") ?: isPOA
    isFrontSide = call.argument("isFrontSide") ?: isFrontSide
  }

  override fun handleSessionUpdate(captureFrameUpdate: Au10Update): Map<String, Map<String, Int>>?{
    // The cast throws ClassCastException for any other Au10Update type.
    val idResult = captureFrameUpdate as SmartDocumentFeatureSessionFrame
    return if (idResult.hasResult()) {
      val status = idResult.idStatus
      mapOf(
        getFeatureName() to
                mapOf(
                    "status" to status
                )
      )
    } else {
      // Returns null for frames without a result, so no status map is produced.
      null
    }
  }

  override fun handleSessionResult(sessionResult: FeatureSessionResult){
    val idResult: Au10Update = sessionResult.frameData

    // Results whose frame is some other type produce no message.
    if (idResult is SmartDocumentFeatureSessionFrame) {
      sendResult(
        mapOf(
          getFeatureName() to
                  hashMapOf(
                    "status" to idResult.idStatus,
                    "imagePath" to sessionResult.imageFile.absolutePath,
                    "croppedFilePath" to sessionResult.croppedImageFile.absolutePath
          )
        )
      )
    }
  }
}
