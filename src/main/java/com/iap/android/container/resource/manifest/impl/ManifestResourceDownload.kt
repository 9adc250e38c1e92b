/*
 * Fetches a list of URLs in the background. The whole list goes to a low-priority pool, where each
 * URL gets a synchronous GET in turn and is reported to the callback as a success or a failure.
 * onFinish follows once every URL has been counted off. Returning true from
 * onSingleResourceShouldInterceptor skips a URL, and a skipped URL gets no per-URL callback.
 */
package com.iap.android.container.resource.manifest.impl

import com.iap.android.container.resource.b.Author
import com.iap.android.container.resource.b.HttpClient
import com.iap.android.container.resource.c.HttpRequest
import com.iap.android.container.resource.http.model.HttpResponse
import com.iap.android.container.resource.protocol.IResourceDownLoaderCallback
import com.iap.android.container.resource.protocol.IResourceDownloader
import java.util.concurrent.CountDownLatch
import java.util.concurrent.LinkedBlockingQueue
import java.util.concurrent.ThreadFactory
import java.util.concurrent.ThreadPoolExecutor
import java.util.concurrent.TimeUnit

class ManifestResourceDownload : IResourceDownloader {

    private val executor: ThreadPoolExecutor

    /**
     * With core size 0 and an unbounded queue, a worker starts only when none is running, so
     * batches queue and run one after another. An idle worker exits after 1 ms.
     */
    init {
        executor = ThreadPoolExecutor(
                0, 10,
                1, TimeUnit.MILLISECONDS,
                LinkedBlockingQueue<Runnable>(),
                ThreadFactory { r ->
                    val t = Thread(r)
                    t.priority = Thread.MIN_PRIORITY
                    t
                }
        )
    }

    /**
     * An empty list or a null callback does nothing.
     */
    override fun downLoadResourceFiles(urls: List<String>, callback: IResourceDownLoaderCallback?) {
        if (urls.isNotEmpty() && callback != null) {
            executor.execute {
                downLoadResourceFilesInner(urls, callback);
            }
        }
    }

    fun downLoadResourceFilesInner(urls: List<String>, callback: IResourceDownLoaderCallback) {
        // Each URL counts the latch down exactly once, whether it is skipped, fetched or fails.
        val countDownLatch = CountDownLatch(urls.size)
        for (url in urls) {
            if (callback.onSingleResourceShouldInterceptor(url)) {
                countDownLatch.countDown()
                continue
            }
            var response : HttpResponse? = null

            val request = HttpRequest()
            request.url = url
            request.method = "GET"

            try {
                val credential = HttpClient(false);
                val call = Author.factory.create(credential, request, credential.callOption) as Author;
                // Any exception leaves response null and is reported as a failure.
                response = call.execute();
            } catch (e : Exception) {
            } finally {
                countDownLatch.countDown()
            }

            if (response == null) {
                callback.onSingleResourceFail(url)
            } else {
                callback.onSingleResourceSuccess(url, response)
            }
        }

        try {
            // Every fetch finishes inside the loop, so the latch is already zero here and onFinish
            // fires at once. For example, three URLs with one skipped still reach zero.
            if (countDownLatch.await(15, TimeUnit.SECONDS)) {
                callback.onFinish()
            }
        } catch (e : Exception) {
        }
    }

    companion object
}
