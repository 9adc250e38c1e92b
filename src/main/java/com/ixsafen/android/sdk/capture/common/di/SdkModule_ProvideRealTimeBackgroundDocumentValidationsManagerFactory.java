/*
 * Exposes the no-argument SdkModule.provideRealTimeBackgroundDocumentValidationsManager as a
 * Factory, calling it on every get() and caching nothing.
 */
package com.ixsafen.android.sdk.capture.common.di;

import com.ixsafen.android.sdk.capture.validation.RealTimeBackgroundDocumentValidationsManager;
import dagger.internal.Factory;

import dagger.internal.Preconditions;

public final class SdkModule_ProvideRealTimeBackgroundDocumentValidationsManagerFactory implements Factory<RealTimeBackgroundDocumentValidationsManager> {
    private final SdkModule module;

    public SdkModule_ProvideRealTimeBackgroundDocumentValidationsManagerFactory(SdkModule module) {
        this.module = module;
    }

    @Override
    public RealTimeBackgroundDocumentValidationsManager get() {
        // Unlike the non-background real-time manager factory, no IdentityInteractor is passed
        // here; a null return throws a NullPointerException.
        return Preconditions.checkNotNull(this.module.provideRealTimeBackgroundDocumentValidationsManager(), "Cannot return null from a non-@Nullable @Provides method");
    }

    public static Factory<RealTimeBackgroundDocumentValidationsManager> create(SdkModule module) {
        return new SdkModule_ProvideRealTimeBackgroundDocumentValidationsManagerFactory(module);
    }
}
