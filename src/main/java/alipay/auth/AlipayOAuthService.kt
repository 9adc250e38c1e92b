/*
 * Bridges the CommonOAuthService auth-code request to AlipayClientPlugin.createAuthorizationCode.
 * getAuthCode stores the caller's callback in a companion-level field shared by all instances,
 * then posts the plugin call to the main looper. The plugin answers through one of three handler
 * objects, which turn its outcome into onSuccess or onFailure on that stored callback. The field
 * holds one callback, so a second request made before the first is answered replaces it, and the
 * handlers then reply only to the later caller.
 */
package alipay.auth

import android.os.Handler
import android.os.Looper
import app.leanplum.AlipayClientPlugin
import com.iap.android.mppclient.basic.callback.Callback
import com.iap.android.mppclient.basic.model.CommonOAuthServiceParams
import com.iap.android.mppclient.basic.model.CommonOAuthServiceResult
import com.iap.android.mppclient.basic.service.CommonOAuthService
import logging.Logger

class AlipayOAuthService(
    var sdkMethodHandler: AlipayClientPlugin
) : CommonOAuthService {
    companion object {
        // Callback of the latest getAuthCode request; answered by the handlers below.
        private var pendingCallback: Callback<CommonOAuthServiceResult>? = null

        /**
         * Does nothing if no request has been made yet, since pendingCallback starts as null.
         */
        fun notifyFailure(errorCode: String?, errorMessage: String?) {
            pendingCallback?.onFailure(errorCode, errorMessage)
        }

        fun notifySuccess(result: CommonOAuthServiceResult?) {
            pendingCallback?.onSuccess(result)
        }

        object AuthCodeSuccessHandler : (String?) -> Unit {
            override fun invoke(authCode: String?) {
                // An empty string counts as missing, so "" leads to the INVALID_TOKEN failure
                // below rather than to onSuccess.
                if (!authCode.isNullOrEmpty()) {
                    Logger.info("createAuthorizationCode success")
                    notifySuccess(
                        CommonOAuthServiceResult().apply {
                            this.authCode = authCode
                        }
                    )
                    return
                }

                Logger.error("createAuthorizationCode failed: authToken is null or empty")
                notifyFailure("INVALID_TOKEN", "Authorization token is missing")
            }
        }

        /**
         * Passes the plugin's code and description through unchanged; extra is only logged.
         */
        object AuthCodeErrorHandler : (String, String?, Any?) -> Unit {
            override fun invoke(code: String, errorDescription: String?, extra: Any?) {
                Logger.error("createAuthorizationCode error: $code, $errorDescription, $extra")
                notifyFailure(code, errorDescription)
            }
        }

        object NotImplementedHandler : () -> Unit {
            override fun invoke() {
                Logger.error("createAuthorizationCode not implemented")
                notifyFailure("NOT_IMPLEMENTED", "createAuthorizationCode method not implemented")
            }
        }

        fun callSdkMethod(sdkMethodHandler: AlipayClientPlugin) {
            sdkMethodHandler.createAuthorizationCode(
                AuthCodeSuccessHandler,
                AuthCodeErrorHandler,
                NotImplementedHandler
            )
        }
    }

    fun postToMainThread(sdkMethodHandler: AlipayClientPlugin) {
        // The plugin call runs on the main thread whatever thread getAuthCode was called from.
        Handler(Looper.getMainLooper()).post {
            callSdkMethod(sdkMethodHandler)
        }
    }

    override fun getAuthCode(
        commonOAuthServiceParams: CommonOAuthServiceParams,
        callback: Callback<CommonOAuthServiceResult>
    ) {
        // Set before posting, so the handlers find this callback when the plugin answers.
        pendingCallback = callback
        postToMainThread(sdkMethodHandler)
    }
}
