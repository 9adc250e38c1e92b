package com.ixsafen.android.sdk.capture.common.di;

import com.ixsafen.android.sdk.capture.token.IxsafenTokenProvider;
import dagger.internal.Factory;

import dagger.internal.Preconditions;

/**
 * Wraps provideIxsafenTokenProvider, which takes no dependencies. Each get() calls the module
 * again, and the factory keeps no token provider.
 */
public final class SdkModule_ProvideIxsafenTokenProviderFactory implements Factory<IxsafenTokenProvider> {
    private final SdkModule module;

    public SdkModule_ProvideIxsafenTokenProviderFactory(SdkModule module) {
        this.module = module;
    }

    @Override
    public IxsafenTokenProvider get() {
        return Preconditions.checkNotNull(this.module.provideIxsafenTokenProvider(), "Cannot return null from a non-@Nullable @Provides method");
    }

    public static Factory<IxsafenTokenProvider> create(SdkModule module) {
        return new SdkModule_ProvideIxsafenTokenProviderFactory(module);
    }
}
