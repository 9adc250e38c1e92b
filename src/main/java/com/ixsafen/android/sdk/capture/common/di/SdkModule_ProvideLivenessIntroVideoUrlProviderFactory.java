/*
 * Adapts the no-argument SdkModule.provideLivenessIntroVideoUrlProvider to a Factory, calling it
 * afresh on every get().
 */
package com.ixsafen.android.sdk.capture.common.di;

import com.ixsafen.android.sdk.capture.ui.camera.liveness.intro.LivenessIntroVideoUrlProvider;
import dagger.internal.Factory;

import dagger.internal.Preconditions;

public final class SdkModule_ProvideLivenessIntroVideoUrlProviderFactory implements Factory<LivenessIntroVideoUrlProvider> {
    private final SdkModule module;

    public SdkModule_ProvideLivenessIntroVideoUrlProviderFactory(SdkModule module) {
        this.module = module;
    }

    @Override
    public LivenessIntroVideoUrlProvider get() {
        // With no dependencies to resolve, get() is a single module call plus Dagger's null check,
        // which throws a NullPointerException instead of returning null.
        return Preconditions.checkNotNull(this.module.provideLivenessIntroVideoUrlProvider(), "Cannot return null from a non-@Nullable @Provides method");
    }

    public static Factory<LivenessIntroVideoUrlProvider> create(SdkModule module) {
        return new SdkModule_ProvideLivenessIntroVideoUrlProviderFactory(module);
    }
}
