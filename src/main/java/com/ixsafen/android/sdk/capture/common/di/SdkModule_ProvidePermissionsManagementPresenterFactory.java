/*
 * Supplies the PermissionsManagementPresenter from SdkModule, feeding it a runtime permissions
 * manager plus analytics and identity interactors. The constructor and create() only store
 * references; each get() resolves the three providers and calls the module, so the factory keeps
 * no presenter between calls.
 */
package com.ixsafen.android.sdk.capture.common.di;

import com.ixsafen.android.sdk.capture.analytics.AnalyticsInteractor;
import com.ixsafen.android.sdk.capture.analytics.IdentityInteractor;
import com.ixsafen.android.sdk.capture.common.permissions.PermissionsManagementPresenter;
import com.ixsafen.android.sdk.capture.common.permissions.RuntimePermissionsManager;
import dagger.internal.Factory;
import javax.inject.Provider;

import dagger.internal.Preconditions;

public final class SdkModule_ProvidePermissionsManagementPresenterFactory implements Factory<PermissionsManagementPresenter> {
    private final SdkModule module;
    /**
     * Same RuntimePermissionsManager type that the IxsafenPresenter factory takes; whether both
     * presenters see one manager depends on how that provider is bound.
     */
    private final Provider<RuntimePermissionsManager> runtimePermissionsManagerProvider;
    private final Provider<AnalyticsInteractor> analyticsInteractorProvider;
    private final Provider<IdentityInteractor> identityInteractorProvider;

    public SdkModule_ProvidePermissionsManagementPresenterFactory(SdkModule module, Provider<RuntimePermissionsManager> runtimePermissionsManagerProvider, Provider<AnalyticsInteractor> analyticsInteractorProvider, Provider<IdentityInteractor> identityInteractorProvider) {
        this.module = module;
        this.runtimePermissionsManagerProvider = runtimePermissionsManagerProvider;
        this.analyticsInteractorProvider = analyticsInteractorProvider;
        this.identityInteractorProvider = identityInteractorProvider;
    }

    @Override
    public PermissionsManagementPresenter get() {
        // Providers are resolved left to right: permissions manager, analytics, identity. A null
        // presenter from the module ends in a NullPointerException with the message below.
        return Preconditions.checkNotNull(this.module.providePermissionsManagementPresenter(this.runtimePermissionsManagerProvider.get(), this.analyticsInteractorProvider.get(), this.identityInteractorProvider.get()), "Cannot return null from a non-@Nullable @Provides method");
    }

    public static Factory<PermissionsManagementPresenter> create(SdkModule module, Provider<RuntimePermissionsManager> runtimePermissionsManagerProvider, Provider<AnalyticsInteractor> analyticsInteractorProvider, Provider<IdentityInteractor> identityInteractorProvider) {
        return new SdkModule_ProvidePermissionsManagementPresenterFactory(module, runtimePermissionsManagerProvider, analyticsInteractorProvider, identityInteractorProvider);
    }
}
