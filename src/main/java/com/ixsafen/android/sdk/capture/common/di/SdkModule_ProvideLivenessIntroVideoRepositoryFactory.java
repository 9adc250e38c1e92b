/*
 * Supplies a LivenessIntroVideoRepository by delegating to SdkModule with three collaborators: a
 * URL provider, a cache and an API. Construction only stores references; each get() resolves the
 * three providers and calls the module again, so no repository is kept here.
 */
package com.ixsafen.android.sdk.capture.common.di;

import com.ixsafen.android.sdk.capture.ui.camera.liveness.intro.LivenessIntroVideoAPI;
import com.ixsafen.android.sdk.capture.ui.camera.liveness.intro.LivenessIntroVideoCache;
import com.ixsafen.android.sdk.capture.ui.camera.liveness.intro.LivenessIntroVideoRepository;
import com.ixsafen.android.sdk.capture.ui.camera.liveness.intro.LivenessIntroVideoUrlProvider;
import dagger.internal.Factory;
import javax.inject.Provider;

import dagger.internal.Preconditions;

public final class SdkModule_ProvideLivenessIntroVideoRepositoryFactory implements Factory<LivenessIntroVideoRepository> {
    private final SdkModule module;
    /**
     * Named livenessIntroVideoUrlProvider rather than ending in Provider like its siblings, yet it
     * is still a javax.inject.Provider whose get() yields the URL provider object.
     */
    private final Provider<LivenessIntroVideoUrlProvider> livenessIntroVideoUrlProvider;
    private final Provider<LivenessIntroVideoCache> livenessIntroVideoCacheProvider;
    private final Provider<LivenessIntroVideoAPI> livenessIntroVideoAPIProvider;

    public SdkModule_ProvideLivenessIntroVideoRepositoryFactory(SdkModule module, Provider<LivenessIntroVideoUrlProvider> livenessIntroVideoUrlProvider, Provider<LivenessIntroVideoCache> livenessIntroVideoCacheProvider, Provider<LivenessIntroVideoAPI> livenessIntroVideoAPIProvider) {
        this.module = module;
        this.livenessIntroVideoUrlProvider = livenessIntroVideoUrlProvider;
        this.livenessIntroVideoCacheProvider = livenessIntroVideoCacheProvider;
        this.livenessIntroVideoAPIProvider = livenessIntroVideoAPIProvider;
    }

    @Override
    public LivenessIntroVideoRepository get() {
        // Resolution order is URL provider, cache, then API, matching the module's parameter
        // order; if any provider throws, the module is never called, and a null repository from
        // the module raises a NullPointerException.
        return Preconditions.checkNotNull(this.module.provideLivenessIntroVideoRepository(this.livenessIntroVideoUrlProvider.get(), this.livenessIntroVideoCacheProvider.get(), this.livenessIntroVideoAPIProvider.get()), "Cannot return null from a non-@Nullable @Provides method");
    }

    public static Factory<LivenessIntroVideoRepository> create(SdkModule module, Provider<LivenessIntroVideoUrlProvider> livenessIntroVideoUrlProvider, Provider<LivenessIntroVideoCache> livenessIntroVideoCacheProvider, Provider<LivenessIntroVideoAPI> livenessIntroVideoAPIProvider) {
        return new SdkModule_ProvideLivenessIntroVideoRepositoryFactory(module, livenessIntroVideoUrlProvider, livenessIntroVideoCacheProvider, livenessIntroVideoAPIProvider);
    }
}
