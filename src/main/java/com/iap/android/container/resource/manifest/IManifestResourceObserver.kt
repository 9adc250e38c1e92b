/*
 * Callback contract reporting when loading an h5 URL starts, fails or finishes.
 */
package com.iap.android.container.resource.manifest

internal interface IManifestResourceObserver {
    /**
     * 开始加载h5
     */
    fun onLoadStart(h5Url: String)

    /**
     * 错误
     */
    fun onLoadError(h5Url: String, error: String?)

    /**
     * 结束
     */
    fun onLoadFinish(h5Url: String)
}
