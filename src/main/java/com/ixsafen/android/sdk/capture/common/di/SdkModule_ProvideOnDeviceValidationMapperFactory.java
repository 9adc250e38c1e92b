/*
 * Builds the OnDeviceValidationTransformer through SdkModule.provideOnDeviceValidationMapper from
 * a native detector plus MRZ and barcode detectors. Unlike the native detector, the MRZ and
 * barcode providers are not resolved here; each is passed to LazyProviders.lazy and the module
 * receives whatever that returns.
 */
package com.ixsafen.android.sdk.capture.common.di;

import com.ixsafen.android.sdk.capture.detector.barcode.BarcodeDetector;
import com.ixsafen.android.sdk.capture.detector.mrz.MRZDetector;
import com.ixsafen.android.sdk.capture.native_detector.NativeDetector;
import com.ixsafen.android.sdk.capture.validation.OnDeviceValidationTransformer;
import dagger.internal.Factory;
import javax.inject.Provider;

import caldebex.module.contact.private_.LazyProviders;
import dagger.internal.Preconditions;

public final class SdkModule_ProvideOnDeviceValidationMapperFactory implements Factory<OnDeviceValidationTransformer> {
    private final SdkModule module;
    private final Provider<NativeDetector> nativeDetectorProvider;
    private final Provider<MRZDetector> mrzDetectorProvider;
    private final Provider<BarcodeDetector> barcodeDetectorProvider;

    public SdkModule_ProvideOnDeviceValidationMapperFactory(SdkModule module, Provider<NativeDetector> nativeDetectorProvider, Provider<MRZDetector> mrzDetectorProvider, Provider<BarcodeDetector> barcodeDetectorProvider) {
        this.module = module;
        this.nativeDetectorProvider = nativeDetectorProvider;
        this.mrzDetectorProvider = mrzDetectorProvider;
        this.barcodeDetectorProvider = barcodeDetectorProvider;
    }

    @Override
    public OnDeviceValidationTransformer get() {
        // Only nativeDetectorProvider.get() is called directly in this method; the MRZ and barcode
        // providers go through LazyProviders.lazy, in that order. A null transformer from the
        // module raises a NullPointerException.
        return Preconditions.checkNotNull(this.module.provideOnDeviceValidationMapper(this.nativeDetectorProvider.get(), LazyProviders.lazy(this.mrzDetectorProvider), LazyProviders.lazy(this.barcodeDetectorProvider)), "Cannot return null from a non-@Nullable @Provides method");
    }

    /**
     * Stores the three providers unresolved; nothing is created until get() runs.
     */
    public static Factory<OnDeviceValidationTransformer> create(SdkModule module, Provider<NativeDetector> nativeDetectorProvider, Provider<MRZDetector> mrzDetectorProvider, Provider<BarcodeDetector> barcodeDetectorProvider) {
        return new SdkModule_ProvideOnDeviceValidationMapperFactory(module, nativeDetectorProvider, mrzDetectorProvider, barcodeDetectorProvider);
    }
}
