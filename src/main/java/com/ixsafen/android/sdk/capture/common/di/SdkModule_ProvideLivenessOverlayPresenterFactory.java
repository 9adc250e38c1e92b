/*
 * Builds the LivenessOverlayPresenter from a face detector, a liveness progress manager, analytics
 * and image utilities through SdkModule. Each get() resolves all four providers and calls the
 * module, so every call yields whatever the module returns for that fresh set of inputs.
 */
package com.ixsafen.android.sdk.capture.common.di;

import com.ixsafen.android.sdk.capture.analytics.AnalyticsInteractor;
import com.ixsafen.android.sdk.capture.detector.face.FaceDetector;
import com.ixsafen.android.sdk.capture.ui.camera.liveness.LivenessOverlayPresenter;
import com.ixsafen.android.sdk.capture.ui.camera.liveness.turn.LivenessProgressManager;
import com.ixsafen.android.sdk.capture.utils.ImageUtils;
import dagger.internal.Factory;
import javax.inject.Provider;

import dagger.internal.Preconditions;

public final class SdkModule_ProvideLivenessOverlayPresenterFactory implements Factory<LivenessOverlayPresenter> {
    private final SdkModule module;
    private final Provider<FaceDetector> faceDetectorProvider;
    private final Provider<LivenessProgressManager> livenessProgressManagerProvider;
    private final Provider<AnalyticsInteractor> analyticsInteractorProvider;
    private final Provider<ImageUtils> imageUtilsProvider;

    public SdkModule_ProvideLivenessOverlayPresenterFactory(SdkModule module, Provider<FaceDetector> faceDetectorProvider, Provider<LivenessProgressManager> livenessProgressManagerProvider, Provider<AnalyticsInteractor> analyticsInteractorProvider, Provider<ImageUtils> imageUtilsProvider) {
        this.module = module;
        this.faceDetectorProvider = faceDetectorProvider;
        this.livenessProgressManagerProvider = livenessProgressManagerProvider;
        this.analyticsInteractorProvider = analyticsInteractorProvider;
        this.imageUtilsProvider = imageUtilsProvider;
    }

    @Override
    public LivenessOverlayPresenter get() {
        // Arguments are resolved left to right: face detector, progress manager, analytics, image
        // utilities. If a provider is unscoped, two get() calls here hand the module two distinct
        // instances of that dependency; the null check turns a null presenter into a
        // NullPointerException.
        return Preconditions.checkNotNull(this.module.provideLivenessOverlayPresenter(this.faceDetectorProvider.get(), this.livenessProgressManagerProvider.get(), this.analyticsInteractorProvider.get(), this.imageUtilsProvider.get()), "Cannot return null from a non-@Nullable @Provides method");
    }

    /**
     * Same as calling the constructor; it stores the providers without resolving any of them, so
     * no dependency is built until get() runs.
     */
    public static Factory<LivenessOverlayPresenter> create(SdkModule module, Provider<FaceDetector> faceDetectorProvider, Provider<LivenessProgressManager> livenessProgressManagerProvider, Provider<AnalyticsInteractor> analyticsInteractorProvider, Provider<ImageUtils> imageUtilsProvider) {
        return new SdkModule_ProvideLivenessOverlayPresenterFactory(module, faceDetectorProvider, livenessProgressManagerProvider, analyticsInteractorProvider, imageUtilsProvider);
    }
}
