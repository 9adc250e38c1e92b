/*
 * Turns page URLs into manifest-file URLs, downloads each manifest, parses it, and then downloads
 * and caches the sync and async resource lists it names as WebView responses. Registered observers
 * hear onLoadError for invalid page URLs, failed manifest downloads or unparsable manifests, and
 * hear onLoadStart and onLoadFinish around the sync list only. All downloading and caching goes
 * through the downloader and cache of the shared ResourceManager instance. Observers are read when
 * events fire, so one must be registered before manifestPreload to see that call's events.
 */
package com.iap.android.container.resource.manifest.impl

import android.text.TextUtils
import android.webkit.WebResourceResponse
import com.iap.android.container.resource.ResourceManager
import com.iap.android.container.resource.config.ManifestConfig
import com.iap.android.container.resource.utils.HttpHeaderUtils
import com.iap.android.container.resource.http.model.HttpResponse
import com.iap.android.container.resource.manifest.IManifestResourceObserver
import com.iap.android.container.resource.protocol.IResourceDownLoaderCallback
import com.iap.android.container.resource.protocol.IResourceHandle
import java.io.ByteArrayInputStream
import java.net.URL

/**
 * manifest文件处理类
 */
internal class ManifestResourceHandle : IResourceHandle {
    /**
     * Plain list with no duplicate check, so an observer registered twice receives every event
     * twice.
     */
    var observers: MutableList<IManifestResourceObserver> = ArrayList()
    /**
     * Does nothing; manifest loading starts only through manifestPreload with explicit URLs.
     */
    override fun preload() {}
    fun manifestPreload(urls: List<String>) {
        val resourceManager = ResourceManager.getInstance()
        val resourceDownLoader = resourceManager.resourceDownloader
        val manifestUrls = toManifestUrls(urls)
        // Null comes back for null or empty input, and an empty list when every URL was blank or
        // invalid; both end here after any onLoadError calls already made.
        if (manifestUrls == null || manifestUrls.isEmpty()) {
            return
        }
        resourceDownLoader.downLoadResourceFiles(manifestUrls, object : IResourceDownLoaderCallback {
            // Manifests are never reported for interception, so every call fetches them again.
            override fun onSingleResourceShouldInterceptor(url: String): Boolean {
                return false
            }

            override fun onSingleResourceSuccess(url: String, httpResponse: HttpResponse) {
                // A success with no body is dropped with no observer call at all.
                if (httpResponse.data == null) {
                    return
                }
                // Decoded with the platform default charset, which is UTF-8 on Android.
                val manifestFileContent = String(httpResponse.data!!)
                val manifestConfig = ManifestConfig.parse(manifestFileContent)
                if (manifestConfig == null) {
                    for (observer in observers) {
                        observer.onLoadError(url, "parse manifestConfig error, url = $url")
                    }
                    return
                }
                val cacheControl = manifestConfig.resourceGroup?.cacheControl
                // Observers see onLoadStart and onLoadFinish keyed by the manifest URL, not the
                // page URL; when resourceGroup or syncUrls is null, neither event fires.
                if (manifestConfig.resourceGroup?.syncUrls != null) {
                    downloadSubResources(url, manifestConfig.resourceGroup?.syncUrls, cacheControl)
                }
                if (manifestConfig.resourceGroup?.asyncUrls != null) {
                    // Async resources are cached without telling observers anything.
                    downLoadAsyncResources(manifestConfig.resourceGroup?.asyncUrls, cacheControl)
                }
            }

            override fun onFinish() {}
            // Fires per failed manifest, which then never gets onLoadStart or onLoadFinish.
            override fun onSingleResourceFail(url: String) {
                for (observer in observers) {
                    observer.onLoadError(url, "download manifest file error, url = $url")
                }
            }
        })
    }

    /**
     * 注册观察者
     *
     * @param observer
     */
    fun registerObserver(observer: IManifestResourceObserver?) {
        // Null observers are ignored.
        if (observer != null) {
            observers.add(observer)
        }
    }

    /**
     * 注销观察者
     *
     * @param observer
     */
    fun unRegisterObserver(observer: IManifestResourceObserver?) {
        if (observer != null) {
            // Removes only the first matching entry.
            observers.remove(observer)
        }
    }

    /**
     * 下载并且缓存子资源
     *
     * @param url
     * @param subUrls
     * @param cacheControl
     */
    private fun downloadSubResources(url: String, subUrls: List<String>?, cacheControl: String?) {
        val resourceManager = ResourceManager.getInstance()
        val resourceDownloader = resourceManager.resourceDownloader
        val resourceCache = resourceManager.resourceCache
        // onLoadStart fires before the empty check, so an empty sync list gives start and finish
        // back to back.
        for (observer in observers) {
            observer.onLoadStart(url)
        }
        if (subUrls.isNullOrEmpty()) {
            for (observer in observers) {
                observer.onLoadFinish(url)
            }
            return
        }
        resourceDownloader.downLoadResourceFiles(subUrls, object : IResourceDownLoaderCallback {
            override fun onSingleResourceShouldInterceptor(url: String): Boolean {
                // True for any URL already held in resourceCache; the manifest download above
                // never answers true.
                return resourceCache.getResource(url) != null
            }

            override fun onSingleResourceSuccess(url: String, httpResponse: HttpResponse) {
                cacheResponse(url, httpResponse, cacheControl)
            }

            // Here url is the manifest URL from the enclosing method; finish is reported even when
            // some sub-resources failed, since failures are ignored below.
            override fun onFinish() {
                for (observer in observers) {
                    observer.onLoadFinish(url)
                }
            }

            override fun onSingleResourceFail(url: String) {}
        })
    }

    /**
     * 下载并且缓存异步资源
     *
     * @param asyncUrls
     * @param cacheControl
     */
    private fun downLoadAsyncResources(asyncUrls: List<String>?, cacheControl: String?) {
        val resourceManager = ResourceManager.getInstance()
        val resourceDownloader = resourceManager.resourceDownloader
        val resourceCache = resourceManager.resourceCache
        resourceDownloader.downLoadResourceFiles(asyncUrls, object : IResourceDownLoaderCallback {
            override fun onSingleResourceShouldInterceptor(url: String): Boolean {
                return resourceCache.getResource(url) != null
            }

            override fun onSingleResourceSuccess(url: String, httpResponse: HttpResponse) {
                cacheResponse(url, httpResponse, cacheControl)
            }

            override fun onFinish() {}
            override fun onSingleResourceFail(url: String) {}
        })
    }

    private fun cacheResponse(url: String, response: HttpResponse?, cacheControl: String?) {
        // Entry 0 is used as the MIME type and entry 1 as the encoding; a response lacking either,
        // or lacking a body, is not cached.
        val header = HttpHeaderUtils.HeaderParser.parse(response?.headers)
        val mimeType = header[0]
        val encoding = header[1]
        if (TextUtils.isEmpty(mimeType) || TextUtils.isEmpty(encoding) || response?.data == null) {
            return
        }
        val inputStream = ByteArrayInputStream(response?.data)
        val webResource = WebResourceResponse(mimeType, encoding, inputStream)
        var responseHeaders: MutableMap<String, String>? = null
        if (response?.headers != null) {
            // toMutableMap makes a new map, so adding Cache-Control below leaves the response's
            // own headers unchanged.
            responseHeaders = response.headers?.toMutableMap()
        }
        // The manifest's cacheControl replaces any server value, but is dropped when the response
        // had no headers.
        if (!TextUtils.isEmpty(cacheControl) && responseHeaders != null) {
            responseHeaders["Cache-Control"] = cacheControl!!
        }
        webResource.responseHeaders = responseHeaders
        // 缺少状态码或原因短语时使用 200 OK
        val statusCode = response?.statusCode
        val reasonPhrase = response?.reasonPhrase
        // For example, null status or 200 with "" becomes 200 "OK", while 404 "Not Found" is kept
        // as is.
        if (statusCode == null || reasonPhrase == null || (statusCode == 200 && reasonPhrase.isBlank())) {
            webResource.setStatusCodeAndReasonPhrase(200, "OK")
        } else {
            try {
                // Android rejects some values here, such as a 3xx code or a blank phrase with a
                // non-200 code; that response is then not cached.
                webResource.setStatusCodeAndReasonPhrase(statusCode, reasonPhrase)
            } catch (e: IllegalArgumentException) {
                return
            }
        }
        val resourceManager = ResourceManager.getInstance()
        // Keyed by the sub-resource URL exactly as listed in the manifest.
        resourceManager.resourceCache.saveResource(url, webResource)
    }

    /**
     * 请求manifest文件的URL
     *
     * @param urls 请求的URL 列表
     */
    private fun toManifestUrls(urls: List<String>?): List<String>? {
        if (urls == null || urls.isEmpty()) {
            return null
        }
        val manifestUrls: MutableList<String> = ArrayList()
        for (url in urls) {
            if (TextUtils.isEmpty(url)) {
                continue
            }
            try {
                var requestUrl = url
                //去掉参数部分
                if (url.contains("?")) {
                    requestUrl = url.split("?")[0]
                }
                // Throws for a missing or unknown protocol; the catch below reports that URL and
                // the loop goes on.
                val uri = URL(requestUrl)
                val path = uri.path
                val targetString = path.substring(path.lastIndexOf('/') + 1)
                //url不是目录
                if (targetString.contains(".")) {
                    manifestUrls.add(requestUrl + ".manifest.json")
                } else {
                    manifestUrls.add("$requestUrl/manifest.json")
                }
            } catch (exception: Exception) {
                for (observer in observers) {
                    observer.onLoadError(url, "h5 Url is not valid, url = $url")
                }
            }
        }
        // Returns a read-only copy, possibly empty, which manifestPreload treats like null.
        return manifestUrls.toList()
    }
}
