/*
 * Builds a RealTimeDocumentValidationsManager from an IdentityInteractor through SdkModule,
 * calling the module once per get() without keeping the result.
 */
package com.ixsafen.android.sdk.capture.common.di;

import com.ixsafen.android.sdk.capture.analytics.IdentityInteractor;
import com.ixsafen.android.sdk.capture.validation.RealTimeDocumentValidationsManager;
import dagger.internal.Factory;
import javax.inject.Provider;

import dagger.internal.Preconditions;

public final class SdkModule_ProvideRealTimeDocumentValidationsManagerFactory implements Factory<RealTimeDocumentValidationsManager> {
    private final SdkModule module;
    private final Provider<IdentityInteractor> identityInteractorProvider;

    public SdkModule_ProvideRealTimeDocumentValidationsManagerFactory(SdkModule module, Provider<IdentityInteractor> identityInteractorProvider) {
        this.module = module;
        this.identityInteractorProvider = identityInteractorProvider;
    }

    @Override
    public RealTimeDocumentValidationsManager get() {
        // Same shape as the post-capture factory: one identity interactor is resolved and handed
        // to the module, and a null result is rejected with a NullPointerException.
        return Preconditions.checkNotNull(this.module.provideRealTimeDocumentValidationsManager(this.identityInteractorProvider.get()), "Cannot return null from a non-@Nullable @Provides method");
    }

    /**
     * Static alternative to the constructor, storing the module and provider without resolving
     * either.
     */
    public static Factory<RealTimeDocumentValidationsManager> create(SdkModule module, Provider<IdentityInteractor> identityInteractorProvider) {
        return new SdkModule_ProvideRealTimeDocumentValidationsManagerFactory(module, identityInteractorProvider);
    }
}
