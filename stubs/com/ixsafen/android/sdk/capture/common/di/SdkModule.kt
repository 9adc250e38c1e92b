// Stands in for the Ixsafen capture SDK's SdkModule (the @Provides methods of its object graph),
// called through the generated factories that DaggerSdkComponent wires.
package com.ixsafen.android.sdk.capture.common.di

import android.content.Context
import com.ixsafen.android.sdk.capture.IxsafenConfig
import com.ixsafen.android.sdk.capture.analytics.AnalyticsInteractor
import com.ixsafen.android.sdk.capture.analytics.IdentityInteractor
import com.ixsafen.android.sdk.capture.common.permissions.PermissionsManagementPresenter
import com.ixsafen.android.sdk.capture.common.permissions.RuntimePermissionsManager
import com.ixsafen.android.sdk.capture.detector.barcode.BarcodeDetector
import com.ixsafen.android.sdk.capture.detector.face.FaceDetector
import com.ixsafen.android.sdk.capture.detector.mrz.MRZDetector
import com.ixsafen.android.sdk.capture.document.DocumentConfigurationManager
import com.ixsafen.android.sdk.capture.native_detector.NativeDetector
import com.ixsafen.android.sdk.capture.network.IxsafenApiService
import com.ixsafen.android.sdk.capture.network.SardineExecutorInterface
import com.ixsafen.android.sdk.capture.network.SardineNoOpExecutor
import com.ixsafen.android.sdk.capture.internal.config.IxsafenRemoteConfig
import com.ixsafen.android.sdk.capture.token.IxsafenTokenProvider
import com.ixsafen.android.sdk.capture.token.TokenExpirationHandler
import com.ixsafen.android.sdk.capture.ui.IxsafenPresenter
import com.ixsafen.android.sdk.capture.ui.camera.liveness.LivenessOverlayPresenter
import com.ixsafen.android.sdk.capture.ui.camera.liveness.intro.LivenessIntroVideoAPI
import com.ixsafen.android.sdk.capture.ui.camera.liveness.intro.LivenessIntroVideoCache
import com.ixsafen.android.sdk.capture.ui.camera.liveness.intro.LivenessIntroVideoRepository
import com.ixsafen.android.sdk.capture.ui.camera.liveness.intro.LivenessIntroVideoUrlProvider
import com.ixsafen.android.sdk.capture.ui.camera.liveness.turn.LivenessProgressManager
import com.ixsafen.android.sdk.capture.utils.ImageUtils
import com.ixsafen.android.sdk.capture.utils.IxsafenApiUtil
import com.ixsafen.android.sdk.capture.validation.OnDeviceValidationTransformer
import com.ixsafen.android.sdk.capture.validation.PostCaptureDocumentValidationsManager
import com.ixsafen.android.sdk.capture.validation.RealTimeBackgroundDocumentValidationsManager
import com.ixsafen.android.sdk.capture.validation.RealTimeDocumentValidationsManager
import com.ixsafen.api.client.IxsafenAPI
import com.ixsafen.api.client.token.Token
import dagger.Lazy

/**
 * Each provide method builds one object from the IxsafenConfig handed to the constructor or from
 * the arguments that the SdkModule factories pass in, so a module serves a single configuration.
 * The token provider wraps config.token in a new Token on every call. The liveness intro URL
 * provider takes config.baseUrl, which is the url that IxsafenConfig.Builder reads out of the
 * token's payload. The Sardine executor method hands back the same object every time but
 * initializes it again on each call, with the application context when one exists.
 */
class SdkModule(private val config: IxsafenConfig) {

    fun provideIxsafenTokenProvider(): IxsafenTokenProvider = IxsafenTokenProvider(Token(config.token))

    fun provideIxsafenAPI(tokenProvider: IxsafenTokenProvider): IxsafenAPI =
        IxsafenApiUtil.createIxsafenApiClient(tokenProvider, config)

    fun provideRealTimeBackgroundDocumentValidationsManager() = RealTimeBackgroundDocumentValidationsManager()

    /**
     * The device-intelligence vendor's executor is not available here, so the no-op one is used
     * whether or not the remote config switches collection on.
     */
    @JvmName("provideSardineExecutor\$ixsafen_capture_sdk_core_release")
    fun provideSardineExecutor(
        context: Context,
        token: Token,
        remoteConfig: IxsafenRemoteConfig,
    ): SardineExecutorInterface = SardineNoOpExecutor.also {
        it.initializeSardine(token, context.applicationContext ?: context, remoteConfig.isSardineEnabled)
    }

    fun provideIxsafenApiService(
        api: IxsafenAPI,
        tokenProvider: IxsafenTokenProvider,
        identityInteractor: IdentityInteractor,
        expirationHandler: TokenExpirationHandler,
    ) = IxsafenApiService(api, tokenProvider, identityInteractor, expirationHandler)

    fun provideIxsafenPresenter(
        analyticsInteractor: AnalyticsInteractor,
        runtimePermissionsManager: RuntimePermissionsManager,
        livenessIntroVideoRepository: LivenessIntroVideoRepository,
        documentConfigurationManager: DocumentConfigurationManager,
    ) = IxsafenPresenter(analyticsInteractor, runtimePermissionsManager, livenessIntroVideoRepository, documentConfigurationManager)

    /** The intro video comes from the service that the SDK token names. */
    fun provideLivenessIntroVideoUrlProvider() = LivenessIntroVideoUrlProvider(config.baseUrl)

    fun provideLivenessIntroVideoRepository(
        urlProvider: LivenessIntroVideoUrlProvider,
        cache: LivenessIntroVideoCache,
        api: LivenessIntroVideoAPI,
    ) = LivenessIntroVideoRepository(urlProvider, cache, api)

    fun provideLivenessProgressManager() = LivenessProgressManager()

    fun provideLivenessOverlayPresenter(
        faceDetector: FaceDetector,
        progressManager: LivenessProgressManager,
        analyticsInteractor: AnalyticsInteractor,
        imageUtils: ImageUtils,
    ) = LivenessOverlayPresenter(faceDetector, progressManager, analyticsInteractor, imageUtils)

    fun provideMRZDetector() = MRZDetector()

    fun provideNativeDetector() = NativeDetector()

    @JvmName("provideOnDeviceValidationMapper")
    internal fun provideOnDeviceValidationMapper(
        nativeDetector: NativeDetector,
        mrzDetector: Lazy<MRZDetector>,
        barcodeDetector: Lazy<BarcodeDetector>,
    ) = OnDeviceValidationTransformer(nativeDetector, mrzDetector, barcodeDetector)

    fun providePermissionsManagementPresenter(
        runtimePermissionsManager: RuntimePermissionsManager,
        analyticsInteractor: AnalyticsInteractor,
        identityInteractor: IdentityInteractor,
    ) = PermissionsManagementPresenter(runtimePermissionsManager, analyticsInteractor, identityInteractor)

    fun providePostCaptureDocumentValidationsManager(identityInteractor: IdentityInteractor) =
        PostCaptureDocumentValidationsManager(identityInteractor)

    fun provideRealTimeDocumentValidationsManager(identityInteractor: IdentityInteractor) =
        RealTimeDocumentValidationsManager(identityInteractor)
}
