/*
 * Wraps the no-argument SdkModule.provideLivenessProgressManager so the graph can request a
 * LivenessProgressManager; each get() calls the module again.
 */
package com.ixsafen.android.sdk.capture.common.di;

import com.ixsafen.android.sdk.capture.ui.camera.liveness.turn.LivenessProgressManager;
import dagger.internal.Factory;

import dagger.internal.Preconditions;

public final class SdkModule_ProvideLivenessProgressManagerFactory implements Factory<LivenessProgressManager> {
    private final SdkModule module;

    public SdkModule_ProvideLivenessProgressManagerFactory(SdkModule module) {
        this.module = module;
    }

    @Override
    public LivenessProgressManager get() {
        // Dagger's null check makes a null from the module fail here with a NullPointerException
        // rather than later at the injection site.
        return Preconditions.checkNotNull(this.module.provideLivenessProgressManager(), "Cannot return null from a non-@Nullable @Provides method");
    }

    public static Factory<LivenessProgressManager> create(SdkModule module) {
        return new SdkModule_ProvideLivenessProgressManagerFactory(module);
    }
}
