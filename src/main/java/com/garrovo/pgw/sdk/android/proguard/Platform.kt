package com.garrovo.pgw.sdk.android.proguard

import java.util.concurrent.Executor
import java.util.concurrent.ExecutorService
import java.util.concurrent.Executors

/**
 * Provides platform-specific attributes of the Java environment.
 */
abstract class Platform {

    companion object {

        private val platform = PlatformDetector.detect()
        private val isAndroid = platform is AndroidPlatform

        /**
         * Returns true if running on the Android OS.
         */
        @JvmStatic
        @JvmName("isAndroid")
        fun isAndroid(): Boolean {
            return isAndroid
        }

        /**
         * Gets the platform instance concrete for particular OS.
         */
        @JvmStatic
        @JvmName("getPlatform")
        fun getPlatform(): Platform {
            return platform
        }
    }

    /**
     * Returns an [Executor] to which methods should dispatch their callbacks.
     */
    abstract fun createCallbackExecutor(): Executor

    /**
     * Returns an [HttpClientFactory] that provides the HTTP client.
     */
    abstract fun createClientFactory(): HttpClientFactory

    /**
     * Returns a [JsonConverter] for serializing request and response bodies.
     */
    abstract fun createConverter(): JsonConverter

    /**
     * Returns an [ExecutorService] for running background work.
     */
    abstract fun createBackgroundExecutorService(): ExecutorService

    /**
     * Returns a [LogSink][HttpLogger.LogSink] for receiving log messages.
     */
    abstract fun createLogger(): HttpLogger.LogSink

    // private

    /**
     * Provides the platform detection.
     */
    class PlatformDetector {
        companion object {

            /**
             * Detects the platform instance from runtime.
             *
             */
            fun detect(): Platform {

                var platform: Platform
                try {
                    // android
                    Class.forName("android.os.Build")

                    platform = AndroidPlatform()
                }
                catch (e: ClassNotFoundException) {
                   // fall into JVM
                   platform = JavaPlatform()
                }

                return platform
            }
        }
    }

    /**
     * A Java Platform class.
     *
     */
    class JavaPlatform : Platform() {

        /**
         * Returns an [BackgroundExecutors.SerialExecutor] to which methods should dispatch their callbacks.
         */
        override fun createCallbackExecutor() = BackgroundExecutors.SerialExecutor()

        /**
         * Returns an [HttpClientFactory] that provides the HTTP client.
         */
        override fun createClientFactory(): HttpClientFactory {
            val httpClient: HttpClient = HttpUrlConnectionClient()

            return HttpClientFactory {
                httpClient
            }
        }

        /**
         * Returns a [JsonConverter] for serializing request and response bodies.
         */
        override fun createConverter() = JsonConverter()

        /**
         * Returns an [ExecutorService] for running background work.
         */
        override fun createBackgroundExecutorService(): ExecutorService {
            return Executors.newCachedThreadPool { runnable ->
                Thread({
                    runWithLowPriority(runnable)
                }, "Retrofit-Idle")
            }
        }

        /**
         * Returns a [LogSink][HttpLogger.LogSink] that prints to the standard output.
         */
        override fun createLogger(): HttpLogger.LogSink {
            return HttpLogger.LogSink {
                printLog(it)
            }
        }

        // private

        /**
         * Runs the [runnable] with the lowest thread priority.
         *
         */
        private fun runWithLowPriority(runnable: Runnable) {
            Thread.currentThread().priority = Thread.MIN_PRIORITY
            runnable.run()
        }

        /**
         * Prints log message from a log sink.
         *
         */
        private fun printLog(message: String) {
            // Print to default system out
            println(message)
        }

    }

    /**
     * An Android Platform class.
     *
     */
    class AndroidPlatform : Platform() {

        /**
         * Returns an [MainThreadExecutor] to which methods should dispatch their callbacks.
         */
        override fun createCallbackExecutor() = MainThreadExecutor()

        /**
         * Returns an [HttpClientFactory] that provides the HTTP client.
         */
        override fun createClientFactory(): HttpClientFactory {
            val httpClient: HttpClient = HttpUrlConnectionClient()

            return HttpClientFactory {
                httpClient
            }
        }

        /**
         * Returns a [JsonConverter] for serializing request and response bodies.
         */
        override fun createConverter() = JsonConverter()

        /**
         * Returns an [ExecutorService] for running background work.
         */
        override fun createBackgroundExecutorService()
            = Executors.newCachedThreadPool { runnable ->
                Thread({
                    runWithPriority(runnable)
                }, "Retrofit-Idle")
        }

        /**
         * Returns a [LogSink][HttpLogger.LogSink] that writes to logcat.
         */
        override fun createLogger(): HttpLogger.LogSink {
            return LogcatSink()
        }

        // private

        /**
         * Runs the [runnable] with background thread priority.
         *
         */
        private fun runWithPriority(runnable: Runnable) {
            android.os.Process.setThreadPriority(android.os.Process.THREAD_PRIORITY_BACKGROUND)
            runnable.run()
        }

    }
}
