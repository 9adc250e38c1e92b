/*
 * Implements the core plugin on the channel com.prinovo.fluttersdk, handling session preparation
 * and three backend submissions in place of the base camera commands. init prepares a session with
 * an authorization token and replies with the session id or an error. send_f2f, send_idv and
 * send_poa call the backend and reply through a shared callback builder. Backend outcomes, along
 * with missing or bad input, are all sent as successful replies carrying a beKit map, so Dart code
 * has to check that map for an error key.
 */
package com.prinovo.sdk_core_flutter

import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.util.Log
import com.prinovo.backend.Au10Backend
import com.prinovo.backend.BackendCallback
import com.prinovo.backend.PersonalDetails
import com.prinovo.sdk.commons.Au10Error
import com.prinovo.sdk.core.Au10xCore
import com.prinovo.sdk.core.OnPrepareCallback
import com.prinovo.sdk.protocol.FeatureSessionError
import io.flutter.embedding.engine.plugins.FlutterPlugin
import io.flutter.plugin.common.MethodCall
import io.flutter.plugin.common.MethodChannel
import java.util.HashMap

/**
 * No camera view type is passed, so no platform view or event stream is registered for this
 * plugin.
 */
class SdkCoreFlutterPlugin: SdkBasePlugin(channelName = CHANNEL_NAME), FlutterPlugin {

  companion object {
    private const val CHANNEL_NAME = "com.prinovo.fluttersdk"
    private const val FEATURE_NAME = "core"
  }

  override fun onAttachedToEngine(flutterPluginBinding: FlutterPlugin.FlutterPluginBinding) {
    handleAttachToEngine(flutterPluginBinding)
  }

  override fun onDetachedFromEngine(binding: FlutterPlugin.FlutterPluginBinding) {
    handleDetachFromEngine()
  }

  /**
   * Replaces the base dispatcher, so the base session commands and the stored Result go unused,
   * and only these four method names are answered.
   */
  override fun onMethodCall(call: MethodCall, result: MethodChannel.Result) {
      android.util.Log.d("Au10tixModule", "onMethodCall - core")
      when(call.method){
          "init" -> init(call.argument<String>("authorizationToken")?:"",result)
          "send_f2f" -> sendF2F(result, call.argument<String>("imagePath"))
          "send_idv" -> sendIDV(result)
          "send_poa" -> sendPOA(result,call.argument<HashMap<String,String>?>("personalDetails"))

      }
  }

  override fun updateFeatureWithCallParams(call: MethodCall) {
  }

  /**
   * flowName only labels the message; for example "F2F" yields "Send F2F Failed" or "Send F2F
   * Success", and both outcomes use result.success.
   */
  private fun buildCallback(result: MethodChannel.Result,flowName:String):BackendCallback {
      return object:BackendCallback{

          override fun onError(error: FeatureSessionError?) {
              result.success(mapOf("beKit" to mapOf("error" to error?.message,"message" to "Send $flowName Failed")));
          }

          override fun onSuccess(requestID: String?) {
              result.success(mapOf("beKit" to mapOf("requestID" to requestID,"message" to "Send $flowName Success")));
          }
      }
  }

  private fun init(authToken:String,result: MethodChannel.Result){
       // Requires an attached activity, because baseContext is read here; a missing token is
       // passed on as an empty string.
       Au10xCore.prepare(baseContext, authToken, object : OnPrepareCallback {
           override fun onPrepared(sessionId: String) {
               result.success(mapOf("init" to "Session Prepared Successfully","sessionId" to sessionId));
           }

           override fun onPrepareError(error: Au10Error) {
               result.error("prepareError","Failed to Prepare Session",error.getMessage())
           }
       }, false)
  }

  private fun sendF2F(result: MethodChannel.Result, imagePath:String?){
      Log.d("Au10tixModule", "sendF2F")
      if(imagePath.isNullOrEmpty()){
          result.success(mapOf("beKit" to mapOf("error" to "Image path missing","message" to "Send F2F Failed")));
          return
      }
      val imageOptions = BitmapFactory.Options()
      // ARGB_8888 asks the decoder for four bytes per pixel; decodeFile returns null for a missing
      // or undecodable file, which is handled below.
      imageOptions.inPreferredConfig = Bitmap.Config.ARGB_8888
      val imageAsBitmap  = BitmapFactory.decodeFile(imagePath,imageOptions)
      if(imageAsBitmap == null){
          result.success(mapOf("beKit" to mapOf("error" to "Bad image","message" to "Send F2F Failed")));
          return
      }
      Au10Backend.sendFace2Face(imageAsBitmap,buildCallback(result,"F2F"));
  }

  private fun sendIDV(result: MethodChannel.Result){
      Au10Backend.sendIDVerification(buildCallback(result,"IDV"));
  }

  private fun sendPOA(result: MethodChannel.Result, personalDetails: HashMap<String,String>?){
      if(personalDetails == null){
          result.success(mapOf("beKit" to mapOf("error" to "Personal details missing","message" to "Send POA Failed")));
          return
      }
      // Missing keys become empty strings, so a map holding only firstName is still sent, with an
      // empty last name and address.
      val firstName:String = personalDetails["firstName"] ?: "";
      val lastName:String = personalDetails["lastName"] ?: "";
      val address:String = personalDetails["address"] ?: "";

      Au10Backend.sendProofOfAddress(PersonalDetails(firstName, lastName, address),buildCallback(result,"POA"));
  }

  override fun getFeatureName():String { return FEATURE_NAME}
}
