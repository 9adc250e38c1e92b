/*
 * Exposes SdkModule.provideNativeDetector as a Factory with no dependencies; each get() calls the
 * module again and nothing is cached here.
 */
package com.ixsafen.android.sdk.capture.common.di;

import com.ixsafen.android.sdk.capture.native_detector.NativeDetector;
import dagger.internal.Factory;

import dagger.internal.Preconditions;

public final class SdkModule_ProvideNativeDetectorFactory implements Factory<NativeDetector> {
    private final SdkModule module;

    public SdkModule_ProvideNativeDetectorFactory(SdkModule module) {
        this.module = module;
    }

    @Override
    public NativeDetector get() {
        // The null check throws a NullPointerException with the given message if the module
        // returns null.
        return Preconditions.checkNotNull(this.module.provideNativeDetector(), "Cannot return null from a non-@Nullable @Provides method");
    }

    public static Factory<NativeDetector> create(SdkModule module) {
        return new SdkModule_ProvideNativeDetectorFactory(module);
    }
}
