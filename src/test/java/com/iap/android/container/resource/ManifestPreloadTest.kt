/*
 * Checks manifest-based preloading of web resources against an HttpServer on the loopback
 * interface. The server answers from the in-memory files map and logs every requested path.
 * ManifestResourceHandle takes page URLs, derives a manifest URL for each and downloads it. It
 * fetches the listed resources into ResourceManager's cache and reports start, finish or error to
 * its registered observers. The tests wait on latches counted down in those callbacks, and the
 * last test calls ManifestResourceCache directly to pin down when a cached response counts as
 * expired.
 */
package com.iap.android.container.resource

import android.content.Context
import com.iap.android.container.resource.manifest.IManifestResourceObserver
import com.iap.android.container.resource.manifest.impl.ManifestResourceCache
import com.iap.android.container.resource.manifest.impl.ManifestResourceHandle
import com.sun.net.httpserver.HttpServer
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import java.io.File
import java.net.InetAddress
import java.net.InetSocketAddress
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale
import java.util.TimeZone
import java.util.concurrent.CopyOnWriteArrayList
import java.util.concurrent.CountDownLatch
import java.util.concurrent.TimeUnit

@RunWith(RobolectricTestRunner::class)
class ManifestPreloadTest {

    private val context: Context = RuntimeEnvironment.getApplication()
    /**
     * Maps a request path to its content type and body; any path not in the map gets a 404.
     */
    private val files = HashMap<String, Pair<String, String>>()
    /**
     * Thread-safe because the server thread appends to it while the test thread reads it.
     */
    private val requested = CopyOnWriteArrayList<String>()
    private lateinit var server: HttpServer
    private lateinit var base: String

    /**
     * Observer callbacks are recorded as "start", "error" or "finish" strings; a thread-safe list,
     * since the callbacks may come from loader threads.
     */
    private val events = CopyOnWriteArrayList<String>()
    /**
     * Counted down by the first error or finish, so a test waits for one outcome of its first
     * preload.
     */
    private val done = CountDownLatch(1)
    private val observer = object : IManifestResourceObserver {
        override fun onLoadStart(h5Url: String) { events.add("start $h5Url") }
        override fun onLoadError(h5Url: String, error: String?) { events.add("error $error"); done.countDown() }
        override fun onLoadFinish(h5Url: String) { events.add("finish $h5Url"); done.countDown() }
    }

    @Before
    fun startHost() {
        // Port 0 lets the system pick a free port, and base is built from the port actually bound;
        // a backlog of 0 means the system default.
        server = HttpServer.create(InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0)
        server.createContext("/") { exchange ->
            requested.add(exchange.requestURI.path)
            val file = files[exchange.requestURI.path]
            if (file == null) {
                // A length of -1 sends the headers with no response body.
                exchange.sendResponseHeaders(404, -1)
            } else {
                val body = file.second.toByteArray()
                exchange.responseHeaders.add("Content-Type", file.first)
                // The declared length is the byte count of the body written next, as a
                // fixed-length response requires.
                exchange.sendResponseHeaders(200, body.size.toLong())
                exchange.responseBody.write(body)
            }
            // Closes the exchange for every request, whether found or not.
            exchange.close()
        }
        server.start()
        base = "http://127.0.0.1:${server.address.port}"
        // A new directory per run, named with nanoTime, so files cached in one test are not found
        // by another.
        ResourceManager.getInstance().init(context, diskPath = File(context.cacheDir, "manifest-${System.nanoTime()}").path)
    }

    @After
    fun stopHost() = server.stop(0)

    @Test
    fun manifestResourcesAreDownloadedAndServedFromTheCache() {
        // The charset parameter must be dropped when cached: the script later reports mimeType
        // application/javascript.
        files["/h5/app.js"] = "application/javascript; charset=utf-8" to "console.log('pay')"
        files["/h5/logo.svg"] = "image/svg+xml; charset=utf-8" to "<svg/>"
        // The manifest sits at the page path plus .manifest.json; gone.css is listed but absent
        // from the map, so it answers 404.
        files["/h5/index.html.manifest.json"] = "application/json" to
            """{"resourceGroup":{"syncUrls":["$base/h5/app.js","$base/h5/gone.css"],"asyncUrls":["$base/h5/logo.svg"],"cacheControl":"max-age=600"}}"""
        val handle = ManifestResourceHandle()
        handle.registerObserver(observer)

        // The query ?session=42 is dropped when the manifest URL is derived, as the events below
        // name $base/h5/index.html.manifest.json.
        handle.manifestPreload(listOf("$base/h5/index.html?session=42"))

        assertTrue(done.await(10, TimeUnit.SECONDS))
        val manifestUrl = "$base/h5/index.html.manifest.json"
        // Exactly one start and one finish, both for the manifest URL, even though gone.css failed
        // to load.
        assertEquals(listOf("start $manifestUrl", "finish $manifestUrl"), events)
        val cache = ResourceManager.getInstance().resourceCache
        val script = cache.getResource("$base/h5/app.js")!!
        assertEquals("application/javascript", script.mimeType)
        // The manifest's cacheControl value is stored as the cached resource's Cache-Control
        // header.
        assertEquals("max-age=600", script.responseHeaders["Cache-Control"])
        assertEquals("console.log('pay')", script.data.readBytes().decodeToString())
        assertNull(cache.getResource("$base/h5/gone.css"))
        // Async URLs may still be loading after finish is reported, so the test polls every 20 ms
        // for up to 5 s before reading logo.svg.
        val deadline = System.currentTimeMillis() + 5000
        while (cache.getResource("$base/h5/logo.svg") == null && System.currentTimeMillis() < deadline) Thread.sleep(20)
        assertEquals("<svg/>", cache.getResource("$base/h5/logo.svg")!!.data.readBytes().decodeToString())

        // A second preload fetches the manifest again but not the cached files.
        requested.clear()
        val again = CountDownLatch(1)
        handle.registerObserver(object : IManifestResourceObserver {
            override fun onLoadStart(h5Url: String) {}
            override fun onLoadError(h5Url: String, error: String?) {}
            override fun onLoadFinish(h5Url: String) = again.countDown()
        })
        // Even without the query the manifest is fetched again, while app.js is served from the
        // cache without any request.
        handle.manifestPreload(listOf("$base/h5/index.html"))
        assertTrue(again.await(10, TimeUnit.SECONDS))
        assertFalse(requested.contains("/h5/app.js"))
        assertTrue(requested.contains("/h5/index.html.manifest.json"))
    }

    @Test
    fun brokenManifestsAreReportedToObservers() {
        // For a URL without a file extension the manifest is looked up at the URL plus
        // /manifest.json, as the expected error message shows.
        files["/h5/bad/manifest.json"] = "application/json" to "not json"
        val handle = ManifestResourceHandle()
        handle.registerObserver(observer)

        handle.manifestPreload(listOf("$base/h5/bad"))
        assertTrue(done.await(10, TimeUnit.SECONDS))
        // A parse failure gives only an error event, with no start event before it.
        assertEquals(listOf("error parse manifestConfig error, url = $base/h5/bad/manifest.json"), events)

        // Waits for two errors, one for each URL passed below.
        val missing = CountDownLatch(2)
        val errors = CopyOnWriteArrayList<String?>()
        val second = ManifestResourceHandle()
        second.registerObserver(object : IManifestResourceObserver {
            override fun onLoadStart(h5Url: String) {}
            override fun onLoadError(h5Url: String, error: String?) { errors.add(error); missing.countDown() }
            override fun onLoadFinish(h5Url: String) {}
        })
        // The test expects the errors in the order the URLs are given: the first is rejected as
        // not a valid URL, and the second's manifest answers 404.
        second.manifestPreload(listOf("not a url", "$base/h5/none.html"))
        assertTrue(missing.await(10, TimeUnit.SECONDS))
        assertEquals(listOf("h5 Url is not valid, url = not a url", "download manifest file error, url = $base/h5/none.html.manifest.json"), errors)
    }

    @Test
    fun cachedCopiesExpireWithTheirMaxAge() {
        // Built directly on a directory of its own, apart from the cache that ResourceManager
        // holds.
        val cache = ManifestResourceCache(context, 1024, 4096, File(context.cacheDir, "expiry-${System.nanoTime()}").path)
        // HTTP dates in GMT; Locale.US keeps day and month names in English so they can be parsed
        // back.
        val format = SimpleDateFormat("EEE, dd MMM yyyy HH:mm:ss z", Locale.US).apply { timeZone = TimeZone.getTimeZone("GMT") }
        val now = format.format(Date())
        val hourAgo = format.format(Date(System.currentTimeMillis() - 3_600_000))

        // Date set to now with max-age=60 counts as fresh, and the lower-case header name is
        // accepted too.
        assertFalse(cache.isExpired(mapOf("Date" to now, "cache-control" to "max-age=60")))
        // An hour is 3600 s, well past the 60 s allowed, so the copy counts as expired.
        assertTrue(cache.isExpired(mapOf("Date" to hourAgo, "Cache-Control" to "max-age=60")))
        // A missing Date, an unparseable Date, or no headers at all each count as expired.
        assertTrue(cache.isExpired(mapOf("Cache-Control" to "max-age=60")))
        assertTrue(cache.isExpired(mapOf("Date" to "yesterday", "Cache-Control" to "max-age=60")))
        assertTrue(cache.isExpired(null))

        // A response already stale when saved is stored but not returned by getResource.
        val stale = android.webkit.WebResourceResponse("text/css", "utf-8", 200, "OK",
            mapOf("Date" to hourAgo, "Cache-Control" to "max-age=60"), "a{}".byteInputStream())
        cache.saveResource("https://h5.example/a.css", stale)
        assertNull(cache.getResource("https://h5.example/a.css"))
    }
}
