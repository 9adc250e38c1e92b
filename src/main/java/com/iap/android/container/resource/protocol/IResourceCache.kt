package com.iap.android.container.resource.protocol

import android.webkit.WebResourceResponse

/**
 * Description: 缓存接口类
 *
 */
interface IResourceCache {

    /**
     * 保存资源
     *
     * @param url      链接
     * @param resource 资源
     */
    fun saveResource(url: String?, resource: WebResourceResponse?)
    /**
     * Drops the cached entry for url; the handle skips only URLs that getResource still returns.
     */
    fun removeResource(url: String?)

    /**
     * 获取资源
     *
     * @param url 链接
     * @return webview资源
     */
    fun getResource(url: String?): WebResourceResponse?

    /**
     * 清理所有资源
     */
    fun removeAllResources()
}
