/*
 * Singleton entry point that starts deep link, Google Pay, MacauPass and ZaloPay payments and
 * checks whether Google Pay is ready. Each public proceed or support method posts its work to a
 * Handler on the main looper, so the payment object is created and started on the main thread
 * whichever thread calls it. The posted companion helpers build the matching payment object from
 * the request and callback and start it. Results reach the caller only through the supplied
 * callback, after the public method has returned. Overloads without a mode or environment pass the
 * production default explicitly.
 */
package com.garrovo.pgw.sdk.helper.android.core

import android.os.Handler
import android.os.Looper
import com.garrovo.pgw.sdk.helper.android.callback.PaymentResultResponseCallback
import com.garrovo.pgw.sdk.helper.android.model.PaymentProviderRequest
import com.garrovo.pgw.sdk.helper.android.payment.deeplink.DeepLinkPayment
import com.garrovo.pgw.sdk.helper.android.payment.deeplink.DeepLinkPaymentResultResponse
import com.garrovo.pgw.sdk.helper.android.payment.googlepay.GooglePayPayment
import com.garrovo.pgw.sdk.helper.android.payment.googlepay.GooglePayPaymentResultResponse
import com.garrovo.pgw.sdk.helper.android.payment.macaupass.MacauPassPaymentResultResponse
import com.garrovo.pgw.sdk.helper.android.payment.zalopay.ZaloPayPayment
import com.garrovo.pgw.sdk.helper.android.payment.zalopay.ZaloPayPaymentResultResponse
import com.garrovo.pgw.sdk.helper.android.proguard.MacauPassPayment
import com.google.android.gms.wallet.WalletConstants
import vn.zalopay.sdk.Environment

/**
 * The constructor is private; callers obtain the shared object through getInstance.
 */
class PGWSDKHelper private constructor() {

    fun proceedDeepLinkPayment(
        request: PaymentProviderRequest,
        callback: PaymentResultResponseCallback<DeepLinkPaymentResultResponse>
    ) {

        // Posting defers the start to a later main-loop pass, even when this method is already
        // called on the main thread.
        Handler(Looper.getMainLooper()).post {
            startDeepLinkPayment(
                request = request,
                callback = callback
            )
        }
    }

    /**
     * mode reaches GooglePayPayment unchanged as googlePayAPIEnvironment.
     */
    fun proceedGooglePayPayment(
        mode: Int = WalletConstants.ENVIRONMENT_PRODUCTION,
        request: PaymentProviderRequest,
        callback: PaymentResultResponseCallback<GooglePayPaymentResultResponse>
    ) {

        Handler(Looper.getMainLooper()).post {
            startGooglePayPayment(
                mode = mode,
                request = request,
                callback = callback
            )
        }
    }

    /**
     * With only request and callback given, this overload is chosen and forwards the production
     * environment.
     */
    fun proceedGooglePayPayment(
        request: PaymentProviderRequest,
        callback: PaymentResultResponseCallback<GooglePayPaymentResultResponse>
    ) {

        proceedGooglePayPayment(
            mode = WalletConstants.ENVIRONMENT_PRODUCTION,
            request = request,
            callback = callback
        )
    }

    /**
     * mode defaults to 0 here and in the two-argument overload, and is handed to MacauPassPayment
     * unchanged.
     */
    fun proceedMacauPassPayment(
        mode: Int = 0,
        request: PaymentProviderRequest,
        callback: PaymentResultResponseCallback<MacauPassPaymentResultResponse>
    ) {

        Handler(Looper.getMainLooper()).post {
            startMacauPassPayment(
                mode = mode,
                request = request,
                callback = callback
            )
        }
    }

    fun proceedMacauPassPayment(
        request: PaymentProviderRequest,
        callback: PaymentResultResponseCallback<MacauPassPaymentResultResponse>
    ) {

        proceedMacauPassPayment(
            mode = 0,
            request = request,
            callback = callback
        )
    }

    /**
     * A null environment is accepted here and is replaced by PRODUCTION inside
     * startZaloPayPayment.
     */
    fun proceedZaloPayPayment(
        environment: Environment? = Environment.PRODUCTION,
        request: PaymentProviderRequest,
        callback: PaymentResultResponseCallback<ZaloPayPaymentResultResponse>
    ) {

        Handler(Looper.getMainLooper()).post {
            startZaloPayPayment(
                environment = environment,
                request = request,
                callback = callback
            )
        }
    }

    fun proceedZaloPayPayment(
        request: PaymentProviderRequest,
        callback: PaymentResultResponseCallback<ZaloPayPaymentResultResponse>
    ) {

        proceedZaloPayPayment(
            environment = Environment.PRODUCTION,
            request = request,
            callback = callback
        )
    }

    /**
     * Uses the same GooglePayPayment class as proceedGooglePayPayment but sends a
     * ReadyToPayRequest, and the answer arrives through the same callback type.
     */
    fun supportGooglePayPayment(
        mode: Int = WalletConstants.ENVIRONMENT_PRODUCTION,
        request: PaymentProviderRequest,
        callback: PaymentResultResponseCallback<GooglePayPaymentResultResponse>
    ) {

        Handler(Looper.getMainLooper()).post {
            checkGooglePayReady(
                mode = mode,
                request = request,
                callback = callback
            )
        }
    }

    fun supportGooglePayPayment(
        request: PaymentProviderRequest,
        callback: PaymentResultResponseCallback<GooglePayPaymentResultResponse>
    ) {

        supportGooglePayPayment(
            mode = WalletConstants.ENVIRONMENT_PRODUCTION,
            request = request,
            callback = callback
        )
    }

    companion object {

        /**
         * Volatile makes the instance written inside the lock visible to threads that read it
         * without locking.
         */
        @Volatile
        private var instance: PGWSDKHelper? = null

        @JvmStatic
        fun getInstance(): PGWSDKHelper {

            // Double-checked locking: an existing instance is returned without locking; otherwise
            // the companion object is locked and instance is checked again, so threads racing on
            // the first call create one object between them.
            return instance.let {

                instance ?: kotlin.run {

                    kotlin.synchronized(lock = this) {
                        if (instance == null) instance = PGWSDKHelper()
                    }

                    // Read after the synchronized block, where instance has just been set or was
                    // set by another thread, so the following !! does not fail.
                    instance
                }
            }!!
        }

        private fun startDeepLinkPayment(
            request: PaymentProviderRequest,
            callback: PaymentResultResponseCallback<DeepLinkPaymentResultResponse>
        ) {

            DeepLinkPayment(
                paymentProviderRequest = request,
                paymentResultResponseCallback = callback
            ).startPayment()
        }

        private fun startGooglePayPayment(
            mode: Int,
            request: PaymentProviderRequest,
            callback: PaymentResultResponseCallback<GooglePayPaymentResultResponse>
        ) {

            // PaymentDataRequest starts the Google Pay payment flow itself, unlike
            // checkGooglePayReady, which sends ReadyToPayRequest.
            GooglePayPayment(
                request = request,
                callback = callback,
                googlePayAPIEnvironment = mode
            ).launchPaymentActivity(apiRequestType = GooglePayPayment.ApiRequestType.PaymentDataRequest)
        }

        private fun startMacauPassPayment(
            mode: Int,
            request: PaymentProviderRequest,
            callback: PaymentResultResponseCallback<MacauPassPaymentResultResponse>
        ) {

            MacauPassPayment(
                request = request,
                callback = callback,
                mode = mode
            ).startPayment()
        }

        private fun startZaloPayPayment(
            environment: Environment? = Environment.PRODUCTION,
            request: PaymentProviderRequest,
            callback: PaymentResultResponseCallback<ZaloPayPaymentResultResponse>
        ) {

            // The null fallback gives ZaloPayPayment a non-null environment, whether the null came
            // from the caller or from the default.
            ZaloPayPayment(
                request = request,
                callback = callback,
                environment = environment ?: Environment.PRODUCTION
            ).startPayment()
        }

        private fun checkGooglePayReady(
            mode: Int,
            request: PaymentProviderRequest,
            callback: PaymentResultResponseCallback<GooglePayPaymentResultResponse>
        ) {

            GooglePayPayment(
                request = request,
                callback = callback,
                googlePayAPIEnvironment = mode
            ).launchPaymentActivity(apiRequestType = GooglePayPayment.ApiRequestType.ReadyToPayRequest)
        }
    }
}
