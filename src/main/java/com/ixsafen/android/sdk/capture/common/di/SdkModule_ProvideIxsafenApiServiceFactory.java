package com.ixsafen.android.sdk.capture.common.di;

import com.ixsafen.android.sdk.capture.analytics.IdentityInteractor;
import com.ixsafen.android.sdk.capture.network.IxsafenApiService;
import com.ixsafen.android.sdk.capture.token.IxsafenTokenProvider;
import com.ixsafen.android.sdk.capture.token.TokenExpirationHandler;
import com.ixsafen.api.client.IxsafenAPI;
import dagger.internal.Factory;
import javax.inject.Provider;

import dagger.internal.Preconditions;

/**
 * Builds an IxsafenApiService from the API, token provider, identity interactor and expiration
 * handler. Nothing is cached between calls.
 */
public final class SdkModule_ProvideIxsafenApiServiceFactory implements Factory<IxsafenApiService> {
    private final SdkModule module;
    private final Provider<IxsafenAPI> ixsafenApiProvider;
    private final Provider<IxsafenTokenProvider> tokenProvider;
    private final Provider<IdentityInteractor> identityInteractorProvider;
    private final Provider<TokenExpirationHandler> expirationHandlerProvider;

    public SdkModule_ProvideIxsafenApiServiceFactory(SdkModule module, Provider<IxsafenAPI> ixsafenApiProvider, Provider<IxsafenTokenProvider> tokenProvider, Provider<IdentityInteractor> identityInteractorProvider, Provider<TokenExpirationHandler> expirationHandlerProvider) {
        this.module = module;
        this.ixsafenApiProvider = ixsafenApiProvider;
        this.tokenProvider = tokenProvider;
        this.identityInteractorProvider = identityInteractorProvider;
        this.expirationHandlerProvider = expirationHandlerProvider;
    }

    @Override
    public IxsafenApiService get() {
        // The IxsafenAPI is resolved before the token provider, each through its own provider.
        // Whether both end up sharing one token provider depends on how those providers are bound,
        // not on this class.
        return Preconditions.checkNotNull(this.module.provideIxsafenApiService(this.ixsafenApiProvider.get(), this.tokenProvider.get(), this.identityInteractorProvider.get(), this.expirationHandlerProvider.get()), "Cannot return null from a non-@Nullable @Provides method");
    }

    public static Factory<IxsafenApiService> create(SdkModule module, Provider<IxsafenAPI> ixsafenApiProvider, Provider<IxsafenTokenProvider> tokenProvider, Provider<IdentityInteractor> identityInteractorProvider, Provider<TokenExpirationHandler> expirationHandlerProvider) {
        return new SdkModule_ProvideIxsafenApiServiceFactory(module, ixsafenApiProvider, tokenProvider, identityInteractorProvider, expirationHandlerProvider);
    }
}
