package api

import android.content.Context
import android.os.Build
import model.VersionInfo
import javax.inject.Inject
import javax.inject.Singleton

/**
 * Loads the server's [VersionInfo] for this build and tells every registered listener (the
 * screens on top) when it arrives. The last answer is kept for later readers.
 */
@Singleton
class VersionInfoRepository @Inject constructor(
    private val context: Context,
    private val api: BigPayApi,
    private val executor: ApiExecutor,
) {
    fun interface Listener {
        fun onVersionInfoLoaded(versionInfo: VersionInfo)
    }

    private val listeners = LinkedHashSet<Listener>()

    var lastVersionInfo: VersionInfo? = null
        private set

    var lastError: Throwable? = null
        private set

    /** The installed build's version code, which the server's answer is compared with. */
    val versionCode: Int
        get() = context.packageManager.getPackageInfo(context.packageName, 0).longVersionCode.toInt()

    fun addListener(listener: Listener) {
        listeners.add(listener)
    }

    fun removeListener(listener: Listener) {
        listeners.remove(listener)
    }

    fun load(onError: (Throwable) -> Unit = {}) {
        executor.enqueue(api.getVersionInfo("android", versionCode, Build.VERSION.SDK_INT)) { result ->
            result.onSuccess { info ->
                lastVersionInfo = info
                lastError = null
                listeners.toList().forEach { it.onVersionInfoLoaded(info) }
            }.onFailure { error ->
                lastError = error
                onError(error)
            }
        }
    }
}
