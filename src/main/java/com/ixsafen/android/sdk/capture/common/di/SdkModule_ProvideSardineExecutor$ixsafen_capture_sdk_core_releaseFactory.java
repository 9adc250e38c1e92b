/*
 * Builds a SardineExecutorInterface on demand by taking a Context, a Token and an
 * IxsafenRemoteConfig from three providers and handing them to SdkModule's provide method. The
 * module and providers are fixed at construction. Each get call asks every provider again, so
 * whether instances are shared depends on those providers. The static provide method lets a caller
 * that already holds the three values skip the providers.
 */
package com.ixsafen.android.sdk.capture.common.di;

import android.content.Context;

import bg.b_2;
import bg.d_2;

import com.ixsafen.android.sdk.capture.internal.config.IxsafenRemoteConfig;
import com.ixsafen.android.sdk.capture.network.SardineExecutorInterface;
import com.ixsafen.api.client.token.Token;
import javax.inject.Provider;

public final class SdkModule_ProvideSardineExecutor$ixsafen_capture_sdk_core_releaseFactory implements b_2<SardineExecutorInterface> {
    private final SdkModule module;

    private final Provider<Context> contextProvider;

    /**
     * No value from this or the other providers is cached here, so a changed Token is seen on the
     * next get.
     */
    private final Provider<Token> tokenProvider;

    private final Provider<IxsafenRemoteConfig> remoteConfigProvider;

    public SdkModule_ProvideSardineExecutor$ixsafen_capture_sdk_core_releaseFactory(SdkModule module,
                                                                                   Provider<Context> contextProvider,
                                                                                   Provider<Token> tokenProvider,
                                                                                   Provider<IxsafenRemoteConfig> remoteConfigProvider) {
        this.module = module;
        this.contextProvider = contextProvider;
        this.tokenProvider = tokenProvider;
        this.remoteConfigProvider = remoteConfigProvider;
    }

    /**
     * Does the same as the constructor, storing the four references without checking them.
     */
    public static SdkModule_ProvideSardineExecutor$ixsafen_capture_sdk_core_releaseFactory create(
            SdkModule module,
            Provider<Context> contextProvider,
            Provider<Token> tokenProvider,
            Provider<IxsafenRemoteConfig> remoteConfigProvider) {
        return new SdkModule_ProvideSardineExecutor$ixsafen_capture_sdk_core_releaseFactory(module, contextProvider, tokenProvider, remoteConfigProvider);
    }

    public static SardineExecutorInterface provideSardineExecutor$ixsafen_capture_sdk_core_release(
            SdkModule instance,
            Context context,
            Token token,
            IxsafenRemoteConfig ixsafenRemoteConfig) {
        // The module's result goes through d_2.d, and that call's return value is what callers
        // receive.
        return d_2.d(instance.provideSardineExecutor$ixsafen_capture_sdk_core_release(context, token, ixsafenRemoteConfig));
    }

    @Override
    public SardineExecutorInterface get() {
        // The providers are queried in argument order: context, then token, then remote config.
        return provideSardineExecutor$ixsafen_capture_sdk_core_release(module, contextProvider.get(), tokenProvider.get(), remoteConfigProvider.get());
    }
}
