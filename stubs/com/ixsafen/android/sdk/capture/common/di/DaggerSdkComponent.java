// Stands in for the Ixsafen capture SDK's generated DaggerSdkComponent, written by hand in Dagger's
// style: SdkModule's @Provides methods through their generated factories, the classes with injected
// constructors made directly; the analytics interactor is one per graph.
package com.ixsafen.android.sdk.capture.common.di;

import android.content.Context;
import com.ixsafen.android.sdk.capture.analytics.AnalyticsInteractor;
import com.ixsafen.android.sdk.capture.analytics.IdentityInteractor;
import com.ixsafen.android.sdk.capture.common.permissions.PermissionsManagementPresenter;
import com.ixsafen.android.sdk.capture.common.permissions.RuntimePermissionsManager;
import com.ixsafen.android.sdk.capture.detector.barcode.BarcodeDetector;
import com.ixsafen.android.sdk.capture.detector.face.FaceDetector;
import com.ixsafen.android.sdk.capture.detector.mrz.MRZDetector;
import com.ixsafen.android.sdk.capture.document.DocumentConfigurationManager;
import com.ixsafen.android.sdk.capture.native_detector.NativeDetector;
import com.ixsafen.android.sdk.capture.network.IxsafenApiService;
import com.ixsafen.android.sdk.capture.token.IxsafenTokenProvider;
import com.ixsafen.android.sdk.capture.token.TokenExpirationHandler;
import com.ixsafen.android.sdk.capture.ui.IxsafenPresenter;
import com.ixsafen.android.sdk.capture.ui.camera.liveness.LivenessOverlayPresenter;
import com.ixsafen.android.sdk.capture.ui.camera.liveness.intro.LivenessIntroVideoAPI;
import com.ixsafen.android.sdk.capture.ui.camera.liveness.intro.LivenessIntroVideoCache;
import com.ixsafen.android.sdk.capture.ui.camera.liveness.intro.LivenessIntroVideoRepository;
import com.ixsafen.android.sdk.capture.ui.camera.liveness.intro.LivenessIntroVideoUrlProvider;
import com.ixsafen.android.sdk.capture.ui.camera.liveness.turn.LivenessProgressManager;
import com.ixsafen.android.sdk.capture.utils.ImageUtils;
import com.ixsafen.android.sdk.capture.validation.OnDeviceValidationTransformer;
import com.ixsafen.android.sdk.capture.validation.PostCaptureDocumentValidationsManager;
import com.ixsafen.android.sdk.capture.validation.RealTimeDocumentValidationsManager;
import com.ixsafen.api.client.IxsafenAPI;
import dagger.internal.DoubleCheck;
import dagger.internal.Preconditions;
import java.io.File;
import javax.inject.Provider;

/**
 * The constructor wires every provider once, in dependency order, so each factory receives
 * providers built above it; the token provider, for instance, feeds both the API client and the
 * API service. Objects made with new, such as IdentityInteractor or TokenExpirationHandler, are
 * built afresh on every get, whereas every consumer of analytics shares the one DoubleCheck
 * instance. The liveness intro cache sits in an ixsafen_liveness_intro folder under the context's
 * cache directory. A null module or context handed to the Builder is refused at once by
 * checkNotNull.
 */
public final class DaggerSdkComponent implements SdkComponent {
    private final Provider<AnalyticsInteractor> analyticsInteractorProvider;
    private final Provider<IxsafenApiService> ixsafenApiServiceProvider;
    private final Provider<IxsafenPresenter> ixsafenPresenterProvider;
    private final Provider<LivenessOverlayPresenter> livenessOverlayPresenterProvider;
    private final Provider<OnDeviceValidationTransformer> onDeviceValidationMapperProvider;
    private final Provider<PermissionsManagementPresenter> permissionsManagementPresenterProvider;
    private final Provider<PostCaptureDocumentValidationsManager> postCaptureDocumentValidationsManagerProvider;
    private final Provider<RealTimeDocumentValidationsManager> realTimeDocumentValidationsManagerProvider;

    private DaggerSdkComponent(SdkModule sdkModule, Context context) {
        Provider<IxsafenTokenProvider> tokenProvider = SdkModule_ProvideIxsafenTokenProviderFactory.create(sdkModule);
        Provider<IxsafenAPI> ixsafenAPIProvider = SdkModule_ProvideIxsafenAPIFactory.create(sdkModule, tokenProvider);
        Provider<IdentityInteractor> identityInteractorProvider = () -> new IdentityInteractor(context);
        Provider<TokenExpirationHandler> expirationHandlerProvider = TokenExpirationHandler::new;
        Provider<RuntimePermissionsManager> runtimePermissionsManagerProvider = () -> new RuntimePermissionsManager(context);
        this.analyticsInteractorProvider = DoubleCheck.provider((Provider<AnalyticsInteractor>) AnalyticsInteractor::new);
        this.ixsafenApiServiceProvider = SdkModule_ProvideIxsafenApiServiceFactory.create(sdkModule, ixsafenAPIProvider, tokenProvider, identityInteractorProvider, expirationHandlerProvider);

        Provider<LivenessIntroVideoUrlProvider> livenessIntroVideoUrlProvider = SdkModule_ProvideLivenessIntroVideoUrlProviderFactory.create(sdkModule);
        Provider<LivenessIntroVideoCache> livenessIntroVideoCacheProvider = () -> new LivenessIntroVideoCache(new File(context.getCacheDir(), "ixsafen_liveness_intro"));
        Provider<LivenessIntroVideoAPI> livenessIntroVideoAPIProvider = () -> new LivenessIntroVideoAPI(ixsafenAPIProvider.get());
        Provider<LivenessIntroVideoRepository> livenessIntroVideoRepositoryProvider = SdkModule_ProvideLivenessIntroVideoRepositoryFactory.create(sdkModule, livenessIntroVideoUrlProvider, livenessIntroVideoCacheProvider, livenessIntroVideoAPIProvider);
        this.ixsafenPresenterProvider = SdkModule_ProvideIxsafenPresenterFactory.create(sdkModule, analyticsInteractorProvider, runtimePermissionsManagerProvider, livenessIntroVideoRepositoryProvider, DocumentConfigurationManager::new);

        Provider<LivenessProgressManager> livenessProgressManagerProvider = SdkModule_ProvideLivenessProgressManagerFactory.create(sdkModule);
        this.livenessOverlayPresenterProvider = SdkModule_ProvideLivenessOverlayPresenterFactory.create(sdkModule, FaceDetector::new, livenessProgressManagerProvider, analyticsInteractorProvider, ImageUtils::new);

        Provider<NativeDetector> nativeDetectorProvider = SdkModule_ProvideNativeDetectorFactory.create(sdkModule);
        Provider<MRZDetector> mrzDetectorProvider = SdkModule_ProvideMRZDetectorFactory.create(sdkModule);
        Provider<BarcodeDetector> barcodeDetectorProvider = BarcodeDetector::new;
        this.onDeviceValidationMapperProvider = SdkModule_ProvideOnDeviceValidationMapperFactory.create(sdkModule, nativeDetectorProvider, mrzDetectorProvider, barcodeDetectorProvider);

        this.permissionsManagementPresenterProvider = SdkModule_ProvidePermissionsManagementPresenterFactory.create(sdkModule, runtimePermissionsManagerProvider, analyticsInteractorProvider, identityInteractorProvider);
        this.postCaptureDocumentValidationsManagerProvider = SdkModule_ProvidePostCaptureDocumentValidationsManagerFactory.create(sdkModule, identityInteractorProvider);
        this.realTimeDocumentValidationsManagerProvider = SdkModule_ProvideRealTimeDocumentValidationsManagerFactory.create(sdkModule, identityInteractorProvider);
    }

    public static Builder builder() {
        return new Builder();
    }

    @Override
    public IxsafenPresenter ixsafenPresenter() {
        return ixsafenPresenterProvider.get();
    }

    @Override
    public AnalyticsInteractor analyticsInteractor() {
        return analyticsInteractorProvider.get();
    }

    @Override
    public PermissionsManagementPresenter permissionsManagementPresenter() {
        return permissionsManagementPresenterProvider.get();
    }

    @Override
    public LivenessOverlayPresenter livenessOverlayPresenter() {
        return livenessOverlayPresenterProvider.get();
    }

    @Override
    public OnDeviceValidationTransformer onDeviceValidationTransformer() {
        return onDeviceValidationMapperProvider.get();
    }

    @Override
    public PostCaptureDocumentValidationsManager postCaptureDocumentValidationsManager() {
        return postCaptureDocumentValidationsManagerProvider.get();
    }

    @Override
    public RealTimeDocumentValidationsManager realTimeDocumentValidationsManager() {
        return realTimeDocumentValidationsManagerProvider.get();
    }

    @Override
    public IxsafenApiService ixsafenApiService() {
        return ixsafenApiServiceProvider.get();
    }

    public static final class Builder {
        private SdkModule sdkModule;
        private Context context;

        private Builder() {
        }

        public Builder sdkModule(SdkModule sdkModule) {
            this.sdkModule = Preconditions.checkNotNull(sdkModule);
            return this;
        }

        public Builder context(Context context) {
            this.context = Preconditions.checkNotNull(context);
            return this;
        }

        /** Both the module and the context must have been given. */
        public SdkComponent build() {
            Preconditions.checkBuilderRequirement(sdkModule, SdkModule.class);
            Preconditions.checkBuilderRequirement(context, Context.class);
            return new DaggerSdkComponent(sdkModule, context);
        }
    }
}
