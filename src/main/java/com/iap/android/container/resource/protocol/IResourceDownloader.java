package com.iap.android.container.resource.protocol;

import java.util.List;

/**
 * Fetches resource files for the container.
 */
public interface IResourceDownloader {
    void downLoadResourceFiles(List<String> urls, IResourceDownLoaderCallback callback);
}
