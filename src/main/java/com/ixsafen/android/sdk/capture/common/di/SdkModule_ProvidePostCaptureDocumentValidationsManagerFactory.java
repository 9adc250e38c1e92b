/*
 * Builds a PostCaptureDocumentValidationsManager from an IdentityInteractor through SdkModule;
 * each get() resolves the interactor provider and calls the module anew.
 */
package com.ixsafen.android.sdk.capture.common.di;

import com.ixsafen.android.sdk.capture.analytics.IdentityInteractor;
import com.ixsafen.android.sdk.capture.validation.PostCaptureDocumentValidationsManager;
import dagger.internal.Factory;
import javax.inject.Provider;

import dagger.internal.Preconditions;

public final class SdkModule_ProvidePostCaptureDocumentValidationsManagerFactory implements Factory<PostCaptureDocumentValidationsManager> {
    private final SdkModule module;
    /**
     * Each get() calls this provider once; whether that yields a shared interactor depends on its
     * binding.
     */
    private final Provider<IdentityInteractor> identityInteractorProvider;

    public SdkModule_ProvidePostCaptureDocumentValidationsManagerFactory(SdkModule module, Provider<IdentityInteractor> identityInteractorProvider) {
        this.module = module;
        this.identityInteractorProvider = identityInteractorProvider;
    }

    @Override
    public PostCaptureDocumentValidationsManager get() {
        // The identity interactor is obtained before the module runs, and the null check throws a
        // NullPointerException if the module returns null.
        return Preconditions.checkNotNull(this.module.providePostCaptureDocumentValidationsManager(this.identityInteractorProvider.get()), "Cannot return null from a non-@Nullable @Provides method");
    }

    /**
     * Equivalent to the constructor, typed as the Factory interface.
     */
    public static Factory<PostCaptureDocumentValidationsManager> create(SdkModule module, Provider<IdentityInteractor> identityInteractorProvider) {
        return new SdkModule_ProvidePostCaptureDocumentValidationsManagerFactory(module, identityInteractorProvider);
    }
}
