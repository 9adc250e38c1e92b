/*
 * Exposes SdkModule.provideMRZDetector as a Factory; the module method takes no inputs and is
 * called anew on every get().
 */
package com.ixsafen.android.sdk.capture.common.di;

import com.ixsafen.android.sdk.capture.detector.mrz.MRZDetector;
import dagger.internal.Factory;

import dagger.internal.Preconditions;

public final class SdkModule_ProvideMRZDetectorFactory implements Factory<MRZDetector> {
    private final SdkModule module;

    public SdkModule_ProvideMRZDetectorFactory(SdkModule module) {
        this.module = module;
    }

    @Override
    public MRZDetector get() {
        // A null detector from the module is rejected with a NullPointerException carrying the
        // message below.
        return Preconditions.checkNotNull(this.module.provideMRZDetector(), "Cannot return null from a non-@Nullable @Provides method");
    }

    public static Factory<MRZDetector> create(SdkModule module) {
        return new SdkModule_ProvideMRZDetectorFactory(module);
    }
}
