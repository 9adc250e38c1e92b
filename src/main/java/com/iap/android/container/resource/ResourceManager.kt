package com.iap.android.container.resource

import android.content.Context
import com.iap.android.container.resource.manifest.impl.ManifestResourceCache
import com.iap.android.container.resource.manifest.impl.ManifestResourceDownload
import com.iap.android.container.resource.protocol.IResourceCache
import com.iap.android.container.resource.protocol.IResourceDownloader

/**
 * The container's one place for its resource downloader and cache; [init] sets up the cache
 * before any page is preloaded.
 */
class ResourceManager private constructor() {
    var resourceDownloader: IResourceDownloader = ManifestResourceDownload()

    lateinit var resourceCache: IResourceCache

    /**
     * Null or non-positive capacities and an empty path take the cache's defaults.
     */
    fun init(context: Context, memoryCapacity: Int? = null, diskCapacity: Int? = null, diskPath: String? = null) {
        resourceCache = ManifestResourceCache(context.applicationContext, memoryCapacity, diskCapacity, diskPath)
    }

    companion object {
        private val instance = ResourceManager()

        @JvmStatic
        fun getInstance(): ResourceManager = instance
    }
}
