/*
 * Adapts SdkModule.provideIxsafenPresenter to Dagger's Factory interface: the constructor or
 * create() stores the module and four providers, and get() resolves each provider and then
 * delegates to the module. The factory holds no presenter, so any reuse of one instance must come
 * from the module or from how the providers are bound.
 */
package com.ixsafen.android.sdk.capture.common.di;

import com.ixsafen.android.sdk.capture.analytics.AnalyticsInteractor;
import com.ixsafen.android.sdk.capture.common.permissions.RuntimePermissionsManager;
import com.ixsafen.android.sdk.capture.document.DocumentConfigurationManager;
import com.ixsafen.android.sdk.capture.ui.IxsafenPresenter;
import com.ixsafen.android.sdk.capture.ui.camera.liveness.intro.LivenessIntroVideoRepository;
import dagger.internal.Factory;
import javax.inject.Provider;

import dagger.internal.Preconditions;

/**
 * Builds the IxsafenPresenter from analytics, permissions, the liveness intro video repository and
 * document configuration. Each get() makes a fresh module call.
 */
public final class SdkModule_ProvideIxsafenPresenterFactory implements Factory<IxsafenPresenter> {
    /**
     * The module whose provide method builds the presenter; the field holds a reference, so any
     * state in it is shared with every other factory given the same instance.
     */
    private final SdkModule module;
    private final Provider<AnalyticsInteractor> analyticsInteractorProvider;
    private final Provider<RuntimePermissionsManager> runtimePermissionsManagerProvider;
    private final Provider<LivenessIntroVideoRepository> livenessIntroVideoRepositoryProvider;
    private final Provider<DocumentConfigurationManager> documentConfigurationManagerProvider;

    public SdkModule_ProvideIxsafenPresenterFactory(SdkModule module, Provider<AnalyticsInteractor> analyticsInteractorProvider, Provider<RuntimePermissionsManager> runtimePermissionsManagerProvider, Provider<LivenessIntroVideoRepository> livenessIntroVideoRepositoryProvider, Provider<DocumentConfigurationManager> documentConfigurationManagerProvider) {
        this.module = module;
        this.analyticsInteractorProvider = analyticsInteractorProvider;
        this.runtimePermissionsManagerProvider = runtimePermissionsManagerProvider;
        this.livenessIntroVideoRepositoryProvider = livenessIntroVideoRepositoryProvider;
        this.documentConfigurationManagerProvider = documentConfigurationManagerProvider;
    }

    @Override
    public IxsafenPresenter get() {
        // Java evaluates arguments left to right, so the providers are resolved in parameter order
        // (analytics, permissions, video repository, document configuration) before the module is
        // called; a null result raises a NullPointerException with the message below instead of
        // being returned.
        return Preconditions.checkNotNull(this.module.provideIxsafenPresenter(this.analyticsInteractorProvider.get(), this.runtimePermissionsManagerProvider.get(), this.livenessIntroVideoRepositoryProvider.get(), this.documentConfigurationManagerProvider.get()), "Cannot return null from a non-@Nullable @Provides method");
    }

    /**
     * Static entry point equivalent to the constructor, returning the factory typed as
     * Factory<IxsafenPresenter> so callers depend only on the interface.
     */
    public static Factory<IxsafenPresenter> create(SdkModule module, Provider<AnalyticsInteractor> analyticsInteractorProvider, Provider<RuntimePermissionsManager> runtimePermissionsManagerProvider, Provider<LivenessIntroVideoRepository> livenessIntroVideoRepositoryProvider, Provider<DocumentConfigurationManager> documentConfigurationManagerProvider) {
        return new SdkModule_ProvideIxsafenPresenterFactory(module, analyticsInteractorProvider, runtimePermissionsManagerProvider, livenessIntroVideoRepositoryProvider, documentConfigurationManagerProvider);
    }
}
