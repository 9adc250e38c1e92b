package com.iap.android.container.resource.protocol;

import com.iap.android.container.resource.http.model.HttpResponse;

/**
 * Progress of one batch of downloads: each URL gets one of the three single-resource calls, then
 * the batch ends with onFinish.
 */
public interface IResourceDownLoaderCallback {
    /** True when the URL needs no download (for example it is cached already). */
    boolean onSingleResourceShouldInterceptor(String url);

    void onSingleResourceSuccess(String url, HttpResponse httpResponse);

    void onSingleResourceFail(String url);

    void onFinish();
}
