/*
 * Keeps web resources in two tiers: an in-memory LRU keyed by URL and a disk store keyed by
 * HttpHeaderUtils.hashKey of the URL. Each entry pairs the response body with a serialized
 * AccessLevelBuilder holding mime type, encoding, headers, status and reason. saveResource writes
 * memory first, then disk. getResource checks memory, then disk, and promotes fresh disk hits into
 * memory. Entries are returned only while isExpired finds the Date plus max-age still ahead of
 * now.
 */
package com.iap.android.container.resource.manifest.impl

import android.content.Context
import android.text.TextUtils
import android.util.Log
import android.util.LruCache
import android.webkit.WebResourceResponse
import com.iap.android.container.resource.a.Action
import com.iap.android.container.resource.a.Deferred
import com.iap.android.container.resource.d.AccessLevelBuilder
import com.iap.android.container.resource.utils.HttpHeaderUtils
import com.iap.android.container.resource.protocol.IResourceCache
import java.io.ByteArrayInputStream
import java.io.ByteArrayOutputStream
import java.io.File
import java.io.IOException
import java.io.ObjectOutputStream
import java.text.SimpleDateFormat
import java.util.Locale
import java.util.regex.Pattern

/**
 * Null or non-positive capacities and an empty diskPath are replaced during init.
 * removeAllResources reads these properties again when it reopens the disk store.
 */
class ManifestResourceCache(internal val context: Context,
                            internal var memoryCapacity: Int?,
                            internal var diskCapacity: Int?,
                            internal var diskPath: String?) : IResourceCache {

    /**
     * 使用LRUCache 缓存请求的资源内存缓存
     */
    private val memoryCache: LruCache<String, Array<ByteArray>>

    /**
     * Entries here have two streams: 0 for the body and 1 for the serialized metadata. This stays
     * uninitialized if opening it in init throws, which is why the remove and save paths test
     * isInitialized.
     */
    private lateinit var diskLruCache: Deferred


    /**
     * A response is fresh only while the Date header's time plus the first max-age value (in
     * seconds) is not before the current clock. Null headers, a missing Date or max-age, or any
     * parse failure count as expired. For example, max-age=60 keeps an entry fresh until 60000 ms
     * after its Date.
     */
    fun isExpired(headers: Map<String, String>?): Boolean {
        var sExpired = true

        if (headers == null) {
            sExpired = true
        } else {
            // The exact-case key wins, and the lowercase spelling is tried only when
            // "Cache-Control" is absent; no other casing is checked.
            var cacheControl = headers["Cache-Control"]
            if (!headers.containsKey("Cache-Control")) {
                cacheControl = headers["cache-control"]
            }

            val responseTime = headers["Date"]
            try {
                val responseInstant = if (responseTime == null) {
                    null
                } else {
                    SimpleDateFormat("EEE, dd MMM yyyy HH:mm:ss z", Locale.US)
                            .parse(responseTime)
                }
                val responseTimestamp = responseInstant?.time
                val pattern = Pattern.compile("max-age=(\\d+)")
                val matcher = if (cacheControl == null) {
                    null
                } else {
                    pattern.matcher(cacheControl)
                }
                if (responseTimestamp != null && matcher != null && matcher.find()) {
                    // group() is the whole match, such as "max-age=60", so stripping the prefix
                    // leaves the digits; a number too large for Long throws and is treated as
                    // expired.
                    val group = matcher.group()
                    val maxAge = group.replace("max-age=", "").toLong()
                    val currentTime = System.currentTimeMillis()
                    sExpired = responseTimestamp + maxAge * 1000 < currentTime
                }
            } catch (e: Exception) {
                sExpired = true
            }
        }
        return sExpired
    }

    init {
        if (memoryCapacity == null || memoryCapacity!! <= 0) {
            memoryCapacity = 10 * 1024 * 1024
        }
        memoryCache = object : LruCache<String, Array<ByteArray>>(memoryCapacity!!) {
            // Size is the byte length of body plus metadata, so memoryCapacity is a byte budget
            // (default 10485760). A 3000-byte body with 500 bytes of metadata costs 3500.
            override fun sizeOf(key: String, value: Array<ByteArray>): Int =
                    value.fold(0) { sum, bytes -> sum + bytes.size }
        }

        if (diskCapacity == null || diskCapacity!! <= 0) {
            this.diskCapacity = 50 * 1024 * 1024
        }

        // A null or empty path falls back to an IAP_MANIFEST folder under the app's files
        // directory, created if missing.
        if (TextUtils.isEmpty(diskPath)) {
            val cacheDir = File(context.filesDir, "IAP_MANIFEST")
            if (!cacheDir.exists()) {
                cacheDir.mkdir()
            }
            diskPath = cacheDir.absolutePath
        }

        // A failed open is swallowed, leaving the disk tier unused for this instance.
        try {
            diskLruCache = Deferred.open(File(diskPath!!), 1, 2, diskCapacity!!.toLong())
        } catch (e: Exception) {
        }
    }


    /**
     * An expired or unreadable memory entry is not evicted; the lookup just falls through to disk.
     * Each hit wraps the cached body in a new ByteArrayInputStream, so callers never share read
     * positions. This method does not take the lock the other three methods use.
     */
    override fun getResource(url: String?): WebResourceResponse? {
        if (TextUtils.isEmpty(url)) {
            return null
        }

        val byteArrays = this.memoryCache[url]
        if (byteArrays != null) {
            val responseBody = byteArrays[0]
            val metaData = byteArrays[1]
            val accessLevelBuilder = HttpHeaderUtils.readMetadata(ByteArrayInputStream(metaData), false, 2) as AccessLevelBuilder?
            if (accessLevelBuilder != null && !isExpired(accessLevelBuilder.responseHeaders)) {
                return WebResourceResponse(accessLevelBuilder.mimeType, accessLevelBuilder.encoding,
                        accessLevelBuilder.statusCode!!, accessLevelBuilder.reasonPhrase!!,
                        accessLevelBuilder.responseHeaders, ByteArrayInputStream(responseBody))
            }
        }
        // Memory cache miss, loading from disk cache
        val key = HttpHeaderUtils.hashKey(url)
        try {
            // A missing disk entry returns null. Any exception in this block, including touching
            // an uninitialized diskLruCache, lands in the catch below and also yields null.
            val snapshot = diskLruCache[key] ?: return null
            val bodyIn = snapshot.streams[0]
            val metaIn = snapshot.streams[1]

            val httpResponseParser = HttpHeaderUtils
            val responseBody = httpResponseParser.read(bodyIn, false)
            val metaData = httpResponseParser.read(metaIn, false)

            val accessLevelBuilder = HttpHeaderUtils.readMetadata(ByteArrayInputStream(metaData), false, 2) as AccessLevelBuilder?

            if (responseBody != null
                    && responseBody.isNotEmpty()
                    && metaData != null
                    && metaData.isNotEmpty()
                    && accessLevelBuilder != null) {

                // Expired disk entries stay on disk and are reported as a miss.
                if (isExpired(accessLevelBuilder.responseHeaders)) {
                    return null
                } else {
                    val byteArrays = arrayOf(responseBody, metaData)
                    memoryCache.put(url, byteArrays)
                    return WebResourceResponse(accessLevelBuilder.mimeType, accessLevelBuilder.encoding,
                            accessLevelBuilder.statusCode!!, accessLevelBuilder.reasonPhrase!!,
                            accessLevelBuilder.responseHeaders, ByteArrayInputStream(responseBody))
                }
            }
        } catch (e: Exception) {
        }
        return null
    }

    /**
     * Memory is cleared, then the disk store is closed, its directory emptied and the store
     * reopened at the same path and capacity; an IOException at any step is dropped.
     */
    @Synchronized
    override fun removeAllResources() {
        memoryCache.evictAll()
        if (!::diskLruCache.isInitialized) return
        try {
            diskLruCache.close()
            Action.deleteContents(diskLruCache.directory)
            diskLruCache = Deferred.open(File(diskPath!!), 1, 2, diskCapacity!!.toLong())
        } catch (e: IOException) {
        }
    }

    @Synchronized
    override fun removeResource(url: String?) {
        if (TextUtils.isEmpty(url)) {
            return
        }
        memoryCache.remove(url)
        if (!::diskLruCache.isInitialized) return
        val key = HttpHeaderUtils.hashKey(url)
        try {
            diskLruCache.remove(key)
        } catch (e: IOException) {
        }
    }

    /**
     * Caches only when both the body and the serialized metadata are non-empty. The disk write is
     * skipped when the store never opened.
     */
    @Synchronized
    override fun saveResource(url: String?, resource: WebResourceResponse?) {
        if (TextUtils.isEmpty(url) || resource == null) {
            return
        }

        val mimeType = resource.mimeType
        val encoding = resource.encoding
        val responseHeaders = resource.responseHeaders
        val statusCode = resource.statusCode
        val reasonPhrase = resource.reasonPhrase

        val httpResponseParser = HttpHeaderUtils
        val responseBody = httpResponseParser.read(resource.data, true)

        val byte = run {
            // getResource turns these bytes back into an AccessLevelBuilder through
            // HttpHeaderUtils.readMetadata.
            val metaBuilder = AccessLevelBuilder(mimeType, encoding, responseHeaders, statusCode, reasonPhrase)
            var bytes: ByteArray? = null
            try {
                val byteArrayOutputStream = ByteArrayOutputStream()
                val objectOutputStream = ObjectOutputStream(byteArrayOutputStream)
                objectOutputStream.writeObject(metaBuilder)
                bytes = byteArrayOutputStream.toByteArray()
                try {
                    byteArrayOutputStream.close()
                } catch (e: IOException) {
                    Log.w("FileUtil", "Take it easy, just cannot close stream:" + e.message)
                }

                try {
                    objectOutputStream.close()
                } catch (e: IOException) {
                    Log.w("FileUtil", "Take it easy, just cannot close stream:" + e.message)
                }
            } catch (e: IOException) {
                // On failure bytes stays null, so nothing gets cached.
                Log.e("FileUtil", "object2Byte error, error = $e")
            }
            bytes
        }

        if (responseBody != null
                && responseBody.isNotEmpty()
                && byte != null
                && byte.isNotEmpty()) {

            val byteArrays = arrayOf(responseBody, byte)
            // 保存到内存中
            memoryCache.put(url, byteArrays)
            if (!::diskLruCache.isInitialized) return

            // 保存到DiskLruCache
            try {
                val key = HttpHeaderUtils.hashKey(url)
                val editor = diskLruCache.edit(key, -1L)
                try {
                    // Stream indices match the ones getResource reads: 0 for the body, 1 for the
                    // metadata.
                    val outputStream = editor.newOutputStream(0)
                    outputStream.use { it.write(responseBody) }
                    val metaOutputStream = editor.newOutputStream(1)
                    metaOutputStream.use { it.write(byte) }
                } catch (e: IOException) {
                    // A write failure aborts the edit before rethrowing to the outer catch, which
                    // drops the error.
                    editor.cache.completeEdit(editor, false)
                    throw e
                }
                // An edit that recorded errors is aborted and its entry removed; otherwise it is
                // committed.
                if (editor.hasErrors) {
                    editor.cache.completeEdit(editor, false)
                    editor.cache.remove(editor.entry.key)
                } else {
                    editor.cache.completeEdit(editor, true)
                }
            } catch (e: IOException) {
            }
        }
    }

}
