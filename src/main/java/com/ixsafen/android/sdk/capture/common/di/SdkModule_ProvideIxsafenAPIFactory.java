/*
 * Part of the dependency-graph wiring: the SdkModule instance and the token provider binding are
 * stored once at construction, and all the work happens in get(), which passes the resolved token
 * provider to the module.
 */
package com.ixsafen.android.sdk.capture.common.di;

import com.ixsafen.android.sdk.capture.token.IxsafenTokenProvider;
import com.ixsafen.api.client.IxsafenAPI;
import dagger.internal.Factory;
import javax.inject.Provider;

import dagger.internal.Preconditions;

/**
 * Builds an IxsafenAPI from the token provider. Each get() resolves the token provider again and
 * calls the module again.
 */
public final class SdkModule_ProvideIxsafenAPIFactory implements Factory<IxsafenAPI> {
    private final SdkModule module;
    private final Provider<IxsafenTokenProvider> tokenProvider;

    public SdkModule_ProvideIxsafenAPIFactory(SdkModule module, Provider<IxsafenTokenProvider> tokenProvider) {
        this.module = module;
        this.tokenProvider = tokenProvider;
    }

    @Override
    public IxsafenAPI get() {
        // Dagger's Preconditions.checkNotNull throws a NullPointerException carrying this message
        // if the module returns null, so callers never receive a null IxsafenAPI.
        return Preconditions.checkNotNull(this.module.provideIxsafenAPI(this.tokenProvider.get()), "Cannot return null from a non-@Nullable @Provides method");
    }

    public static Factory<IxsafenAPI> create(SdkModule module, Provider<IxsafenTokenProvider> tokenProvider) {
        return new SdkModule_ProvideIxsafenAPIFactory(module, tokenProvider);
    }
}
